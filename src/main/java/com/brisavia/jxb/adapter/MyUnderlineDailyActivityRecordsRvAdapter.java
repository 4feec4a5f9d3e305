/*
 * Binds one activity record per row from the MyUnderlineDailyApi page data: shop name, activity
 * plan, customer manager, and the creation time and creator followed by "提交" (submitted). An
 * evaluation divider and block appear only for evaluated records, showing who evaluated it and
 * when, plus a pass or fail label. Implementing LoadMoreModule enables the BaseQuickAdapter
 * library's load-more support on this adapter.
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
import com.brisavia.jxb.api.MyUnderlineDailyApi;

import java.util.List;

public class MyUnderlineDailyActivityRecordsRvAdapter extends BaseQuickAdapter<MyUnderlineDailyApi.Bean.DataBean.PageListBean.ActivityRecordsBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Uses the same row layout as the daily activity records; the list goes straight to the base
     * adapter and may be null.
     */
    public MyUnderlineDailyActivityRecordsRvAdapter(@Nullable List<MyUnderlineDailyApi.Bean.DataBean.PageListBean.ActivityRecordsBean> data) {
        super(R.layout.item_rv_my_daily_activity_records, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyUnderlineDailyApi.Bean.DataBean.PageListBean.ActivityRecordsBean bean) {
        holder.setText(R.id.tv_shop_name_activity_records_item, bean.getShopName());
        holder.setText(R.id.tv_activity_plan_name_activity_records_item, bean.getActivityPlanName());
        holder.setText(R.id.tv_customer_manager_activity_records_item, bean.getManagerName());
        // The three parts are joined with single spaces; a null time or creator prints as "null".
        holder.setText(R.id.tv_creator_and_time_records_item, bean.getCreateTime() + " " + bean.getCreator() + " 提交");

        int evaluateState = bean.getEvaluateState();

        View viewLineEvaluate = holder.getView(R.id.line_is_evaluate_activity_records_item);
        RelativeLayout rltReportEvaluate = holder.getView(R.id.rlt_evaluate_activity_records_item);


        // The divider and block are set in both branches because recycled rows keep the visibility
        // left by the previous item.
        if (evaluateState == 0) {  //评价状态：未评价
            viewLineEvaluate.setVisibility(View.GONE);
            rltReportEvaluate.setVisibility(View.GONE);
        } else {
            viewLineEvaluate.setVisibility(View.VISIBLE);
            rltReportEvaluate.setVisibility(View.VISIBLE);
            // Evaluation time and evaluator are joined with the suffix "评价" (evaluated).
            holder.setText(R.id.tv_evaluate_time_activity_records_item, bean.getEvaluateTime() + " " + bean.getEvaluateBy() + " 评价");

            TextView tvEvaluateStatus = holder.getView(R.id.tv_evaluate_status_activity_records_item);
            // Only state 1 is a pass shown in color_32c. Any other nonzero value, such as 2, shows
            // "不合格" (fail) in color_red.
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
