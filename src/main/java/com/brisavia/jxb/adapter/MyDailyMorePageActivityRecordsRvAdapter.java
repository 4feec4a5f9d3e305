/*
 * Binds one activity record per row: shop name, activity plan, customer manager and a "time
 * creator 提交" (submitted) line, then an evaluation block whose visibility, text and color follow
 * the record's evaluation state. Implementing LoadMoreModule lets the BaseQuickAdapter library
 * attach its load-more support to this adapter.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MyDailyMorePageApi;

import java.util.List;

public class MyDailyMorePageActivityRecordsRvAdapter extends BaseQuickAdapter<MyDailyMorePageApi.Bean.DataBean.PageListBean.ActivityRecordsBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Each row inflates the same item layout; the list is handed straight to the base adapter and
     * may be null.
     */
    public MyDailyMorePageActivityRecordsRvAdapter(@Nullable List<MyDailyMorePageApi.Bean.DataBean.PageListBean.ActivityRecordsBean> data) {
        super(R.layout.item_rv_my_daily_activity_records, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyDailyMorePageApi.Bean.DataBean.PageListBean.ActivityRecordsBean bean) {
        holder.setText(R.id.tv_shop_name_activity_records_item, bean.getShopName());
        holder.setText(R.id.tv_activity_plan_name_activity_records_item, bean.getActivityPlanName());
        holder.setText(R.id.tv_customer_manager_activity_records_item, bean.getManagerName());
        // Joins creation time, creator and the suffix with single spaces; a null field prints as
        // "null" through string concatenation.
        holder.setText(R.id.tv_creator_and_time_records_item, bean.getCreateTime() + " " + bean.getCreator() + " 提交");

        int evaluateState = bean.getEvaluateState();

        View lineIsEvaluate = holder.getView(R.id.line_is_evaluate_activity_records_item);
        RelativeLayout relEvaluate = holder.getView(R.id.rlt_evaluate_activity_records_item);


        // Both the divider and the evaluation block are set in each branch because rows are
        // recycled, so a row reused from an evaluated item would otherwise keep showing its old
        // block.
        if (evaluateState == 0) {  //评价状态：未评价
            lineIsEvaluate.setVisibility(View.GONE);
            relEvaluate.setVisibility(View.GONE);
        } else {
            lineIsEvaluate.setVisibility(View.VISIBLE);
            relEvaluate.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_evaluate_time_activity_records_item, bean.getEvaluateTime() + " " + bean.getEvaluateBy() + " 评价");

            TextView tvEvaluateStatus = holder.getView(R.id.tv_evaluate_status_activity_records_item);
            // Only state 1 counts as a pass ("合格"); any other nonzero state, for example 2 or -1,
            // falls through to "不合格" (fail) in the color_red resource.
            if (evaluateState == 1) {  //评价状态：合格
                tvEvaluateStatus.setText("合格");
                tvEvaluateStatus.setTextColor(getContext().getResources().getColor(R.color.color_32c));
            } else {
                tvEvaluateStatus.setText("不合格");
                tvEvaluateStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));
            }
        }
    }
}
