/*
 * Shows each store in a promotion write-off detail list: a faux-bold store name, address, report
 * count, an application code in two colours, and the amounts and remarks of the applicant, the
 * office staff and the finance checks. convert reads the bean fields directly and prefixes each
 * with a fixed Chinese label; LoadMoreModule lets the screen page in further stores.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CancellationCustomerDetailPromotionApi;

import java.util.List;

public class CancellationCustomerDetailPromotionRvAdapter extends BaseQuickAdapter<CancellationCustomerDetailPromotionApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public CancellationCustomerDetailPromotionRvAdapter(List<CancellationCustomerDetailPromotionApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_promotion_cancellation_customer_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CancellationCustomerDetailPromotionApi.Bean.DataBean.PageListBean data) {
        TextView tvStoreName = (TextView) holder.getView(R.id.tv_store_name_cancellation_customer_detail);
        // A 1-pixel stroke on the filled glyphs makes the store name look bold; the paint is the
        // TextView's own, so the style stays across reuse.
        TextPaint paint = tvStoreName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvStoreName.setText(data.getShopName());

        holder.setText(R.id.tv_address_cancellation_customer_detail, data.getAddressDeatails());

        holder.setText(R.id.tv_report_record_cancellation_customer_detail, "上报记录数:" + data.getSbCount());

        // SpanUtils builds one string with two spans: the label in color_66 and the code in
        // color_blue_deep, so code C shows as 申请单号:C with only C in deep blue.
        SpanUtils.with((TextView) holder.getView(R.id.tv_apply_code_cancellation_customer_detail))
                .append("申请单号:")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_66))
                .append(data.getCode())
                .setForegroundColor(getContext().getResources().getColor(R.color.color_blue_deep))
                .create();

        // Requested base pay comes from getCheckAmount and requested commission below from
        // getCheckAmount_tc; the office and finance lines that follow pair a base and an _tc
        // commission value the same way.
        holder.setText(R.id.tv_sqdx_cancellation_customer_detail, "申请底薪:" + data.getCheckAmount());

        holder.setText(R.id.tv_sqtq_cancellation_customer_detail, "申请提成:" + data.getCheckAmount_tc());

        holder.setText(R.id.tv_nqhxje_cancellation_customer_detail, "内勤核销底薪:" + data.getNqCheckAmount());

        holder.setText(R.id.tv_nqhxtc_cancellation_customer_detail, "内勤核销提成:" + data.getNqCheckAmount_tc());

        // Remarks are concatenated as they are, so a null remark prints as the text "null" after
        // the label.
        holder.setText(R.id.tv_nqhx_remark_cancellation_customer_detail, "内勤核销备注:" + data.getNqCheckRemarks());

        holder.setText(R.id.tv_cwhxdx_cancellation_customer_detail, "财务核销底薪:" + data.getCwCheckAmount());

        holder.setText(R.id.tv_cwhxtc_cancellation_customer_detail, "财务核销提成:" + data.getCwCheckAmount_tc());

        holder.setText(R.id.tv_cwhx_remark_cancellation_customer_detail, "财务核销备注:" + data.getCwCheckRemarks());

        holder.setText(R.id.tv_zxrq_cancellation_customer_detail, "执行日期:" + data.getZxrq());

        // The promoted item and the promoter (the creator field) close the row.
        holder.setText(R.id.tv_cxdp_cancellation_customer_detail, "促销单品:" + data.getCxdp());
        holder.setText(R.id.tv_cxy_cancellation_customer_detail, "促销员:" + data.getCreator());
    }
}
