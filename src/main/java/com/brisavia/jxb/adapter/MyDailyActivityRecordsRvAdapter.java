/*
 * Binds activity records, each with shop, plan, manager and a "time creator 提交" line, into
 * BaseQuickAdapter rows. The evaluate state picks the rest: 0 hides the evaluation line and block,
 * 1 shows them with "合格" in color_32c, and any other value shows them with "不合格" in color_red.
 * LoadMoreModule adds paging support.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MyDailyApi;

import java.util.List;

public class MyDailyActivityRecordsRvAdapter extends BaseQuickAdapter<MyDailyApi.Bean.DataBean.ActivityRecordsBean, BaseViewHolder> implements LoadMoreModule {
    public MyDailyActivityRecordsRvAdapter(List<MyDailyApi.Bean.DataBean.ActivityRecordsBean> data) {
        super(R.layout.item_rv_my_daily_activity_records, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDailyApi.Bean.DataBean.ActivityRecordsBean item) {
        holder.setText(R.id.tv_shop_name_activity_records_item, item.getShopName());
        holder.setText(R.id.tv_activity_plan_name_activity_records_item, item.getActivityPlanName());
        holder.setText(R.id.tv_customer_manager_activity_records_item, item.getManagerName());
        // Create time and creator are joined with spaces, giving text like "time creator 提交".
        holder.setText(R.id.tv_creator_and_time_records_item, item.getCreateTime() + " " + item.getCreator() + " 提交");

        int evaluateState = item.getEvaluateState();

        View line = holder.getView(R.id.line_is_evaluate_activity_records_item);
        RelativeLayout evaluateLayout = holder.getView(R.id.rlt_evaluate_activity_records_item);
        // Both branches set visibility explicitly because rows are recycled and would otherwise
        // keep the previous record's state.
        if (evaluateState == 0) {
            line.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            evaluateLayout.setVisibility(View.VISIBLE);
            // Only evaluated records fill the evaluation line, built as "time evaluator 评价".
            holder.setText(R.id.tv_evaluate_time_activity_records_item, item.getEvaluateTime() + " " + item.getEvaluateBy() + " 评价");
            TextView tvStatus = holder.getView(R.id.tv_evaluate_status_activity_records_item);
            // Only state 1 counts as passing; 2, -1 or any other nonzero value falls through to
            // the failing label.
            if (evaluateState == 1) {
                tvStatus.setText("合格");
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_32c));
            } else {
                tvStatus.setText("不合格");
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));
            }
        }


    }


}
