/*
 * Binds each activity-execution page entry into an item_rv_activity_execution row;
 * BaseQuickAdapter calls convert once per bound row, and LoadMoreModule lets the owning screen
 * attach paging that extends the same list. Each bind draws the plan name in faux bold, fills the
 * type, period and director with fixed labels, and shows three counters in the Bebas asset font.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ActivityExecutionApi;

import java.util.List;

public class ActivityExecutionRvAdapter extends BaseQuickAdapter<ActivityExecutionApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public ActivityExecutionRvAdapter(List<ActivityExecutionApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_activity_execution, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityExecutionApi.Bean.DataBean.PageListBean data) {

        TextView tvPlanName = (TextView) holder.getView(R.id.tv_plan_name_activity_execution_item);
        // A 1-pixel stroke over the fill thickens the glyphs into a faux bold without changing
        // typeface; the paint belongs to this TextView, so the setting stays when the row is
        // reused.
        TextPaint paint = tvPlanName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvPlanName.setText(data.getPlanName());

        holder.setText(R.id.tv_plan_type_activity_execution_item, data.getPlanTypeName());
        // Start and end are joined by a hyphen after the period label, so start S and end E show
        // as 执行周期:S-E.
        holder.setText(R.id.tv_plan_time_activity_execution_item,
                "执行周期:" + data.getStartTime() + "-" + data.getEndTime());
        holder.setText(R.id.tv_principal_activity_execution_item, "负责人:" + data.getDirector());


        //设置字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvRecordSum = (TextView) holder.getView(R.id.tv_record_sum_activity_execution_item);
        tvRecordSum.setTypeface(typeface);
        tvRecordSum.setText(data.getSqDealerCount());

        TextView tvCustomerCount = (TextView) holder.getView(R.id.tv_customer_count_activity_execution_item);
        tvCustomerCount.setTypeface(typeface);
        tvCustomerCount.setText(data.getSqShopCount());

        TextView tvVerifiedInfo = (TextView) holder.getView(R.id.tv_verified_info_activity_execution_item);
        tvVerifiedInfo.setTypeface(typeface);
        // This is string concatenation, not division: evaluate count 3 and sbCount 8 show as
        // "3/8", and a zero second value is simply printed.
        tvVerifiedInfo.setText(data.getEvaluateCount() + "/" + data.getSbCount());

    }
}
