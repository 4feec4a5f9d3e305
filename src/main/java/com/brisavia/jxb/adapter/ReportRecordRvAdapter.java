/*
 * Renders report records in a paged list, showing shop, plan, manager and the submission line for
 * each record; LoadMoreModule lets the library add load-more paging. The type passed at
 * construction decides the evaluation area: for "promotion" it is hidden. For any other type, the
 * record's evaluateState picks between a prompt to evaluate and an evaluation result with time,
 * evaluator and a coloured verdict. Because rows are recycled, each of these branches sets the
 * visibility of all three evaluation views itself.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ReportRecordApi;

import java.util.List;

public class ReportRecordRvAdapter extends BaseQuickAdapter<ReportRecordApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed for the adapter's lifetime and compared against "promotion" on every bind, so
     * switching modes needs a new adapter.
     */
    private final String type;

    public ReportRecordRvAdapter(List<ReportRecordApi.Bean.DataBean.PageListBean> data, String type) {
        super(R.layout.item_rv_report_record, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportRecordApi.Bean.DataBean.PageListBean pageListBean) {
        //加粗文字
        TextView textView = holder.getView(R.id.tv_shop_name_report_record_item);
        TextPaint tp = textView.getPaint();
        // Stroking the glyph outline with width 1 on top of the fill draws the shop name thicker
        // than the plain font. The paint belongs to this TextView, so the setting stays on it
        // across rebinds.
        tp.setStrokeWidth(1f);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        textView.setText(pageListBean.getShopName());
        holder.setText(R.id.tv_plan_name_report_record_item, pageListBean.getPlanName());
        holder.setText(R.id.tv_manager_report_record_item, "客户经理: " + pageListBean.getManagerName());
        // Joins reporting time, creator and the 提交 label with single spaces.
        holder.setText(R.id.tv_submit_time_report_record_item, pageListBean.getReportingTime() + " " + pageListBean.getCreator() + " 提交");

        View line = holder.getView(R.id.line_report_record_item);
        RelativeLayout rltEvaluate = holder.getView(R.id.rlt_evaluate_report_record_item);
        TextView tvEvaluateState = holder.getView(R.id.tv_evaluate_state_report_record_item);
        TextView tvToEvaluate = holder.getView(R.id.tv_to_evaluate_report_record_item);

        if ("promotion".equals(type)) {
            tvToEvaluate.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            rltEvaluate.setVisibility(View.GONE);
        } else {
            String evaluateState = pageListBean.getEvaluateState();
            // With no evaluation yet (an empty value or "0"), the result block and its divider are
            // hidden and the evaluate prompt is shown. A value other than empty, 0, 1 or 2 matches
            // no branch and leaves the views as the recycled row last set them.
            if (TextUtils.isEmpty(evaluateState) || "0".equals(evaluateState)) {
                line.setVisibility(View.GONE);
                rltEvaluate.setVisibility(View.GONE);
                tvToEvaluate.setVisibility(View.VISIBLE);
            } else if ("1".equals(evaluateState)) {
                tvToEvaluate.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                rltEvaluate.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_evaluate_time_report_record_item, pageListBean.getEvaluateTime() + " " + pageListBean.getEvaluateBy() + " 评价");
                tvEvaluateState.setText("合格");
                tvEvaluateState.setTextColor(getContext().getResources().getColor(R.color.color_32c));
            } else if ("2".equals(evaluateState)) {
                tvToEvaluate.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                rltEvaluate.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_evaluate_time_report_record_item, pageListBean.getEvaluateTime() + " " + pageListBean.getEvaluateBy() + " 评价");
                tvEvaluateState.setText("不合格");
                tvEvaluateState.setTextColor(getContext().getResources().getColor(R.color.color_red));
            }
        }
    }
}
