/*
 * Shows each store in an ordinary write-off detail list: faux-bold store name, address, report
 * count, a two-colour application code, subject, period, department, the budget, reported, office
 * and finance amounts with remarks, payment method, approved amount and an audit result. convert
 * fills every text from the bean with a fixed label, then maps the numeric state to a result text
 * and colour; LoadMoreModule lets the screen page in further stores.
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
import com.brisavia.jxb.api.CancellationCustomerDetailApi;

import java.util.List;

public class CancellationCustomerDetailRvAdapter extends BaseQuickAdapter<CancellationCustomerDetailApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public CancellationCustomerDetailRvAdapter(List<CancellationCustomerDetailApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_cancellation_customer_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CancellationCustomerDetailApi.Bean.DataBean.PageListBean data) {
        TextView tvStoreName = (TextView) holder.getView(R.id.tv_store_name_cancellation_customer_detail);
        // Stroking the filled text by 1 pixel gives a bold look without a bold font file; the
        // paint belongs to this TextView.
        TextPaint paint = tvStoreName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvStoreName.setText(data.getShopName());

        holder.setText(R.id.tv_address_cancellation_customer_detail, data.getAddressDeatails());

        holder.setText(R.id.tv_report_record_cancellation_customer_detail, "上报记录数:" + data.getSbCount());

        // The label and the code get separate foreground colours in one spanned text: color_66 for
        // the label, color_blue_deep for the code.
        SpanUtils.with((TextView) holder.getView(R.id.tv_apply_code_cancellation_customer_detail))
                .append("申请单号:")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_66))
                .append(data.getCode())
                .setForegroundColor(getContext().getResources().getColor(R.color.color_blue_deep))
                .create();

        holder.setText(R.id.tv_subject_cancellation_customer_detail, "科目:" + data.getSubject());

        holder.setText(R.id.tv_time_cancellation_customer_detail, "期间:" + data.getPeriod());

        holder.setText(R.id.tv_dept_cancellation_customer_detail, "部门:" + data.getDepartmentName());

        holder.setText(R.id.tv_yssqje_cancellation_customer_detail, "预算金额:" + data.getYssqAmount());

        // The reported write-off amount is read from getSjsqAmount and its remark from
        // getSjsqRemarks.
        holder.setText(R.id.tv_sbhxje_cancellation_customer_detail, "上报核销金额:" + data.getSjsqAmount());

        holder.setText(R.id.tv_sbhx_remark_cancellation_customer_detail, "上报核销备注:" + data.getSjsqRemarks());

        holder.setText(R.id.tv_nqhxje_cancellation_customer_detail, "内勤核销金额:" + data.getNqCheckAmount());

        holder.setText(R.id.tv_nqhx_remark_cancellation_customer_detail, "内勤核销备注:" + data.getNqCheckRemarks());

        // The finance amount comes from getSjjaAmount, while its remark comes from
        // getCwCheckRemarks.
        holder.setText(R.id.tv_cwhxje_cancellation_customer_detail, "财务核销金额:" + data.getSjjaAmount());

        holder.setText(R.id.tv_cwhx_remark_cancellation_customer_detail, "财务核销备注:" + data.getCwCheckRemarks());

        // The unverified amount and the approved amount further down are shown as the bean holds
        // them; no sum or difference is computed here.
        holder.setText(R.id.tv_sqwhxje_cancellation_customer_detail, "申请未核销金额:" + data.getSqwhxAmount());

        holder.setText(R.id.tv_pay_type_cancellation_customer_detail, "支付方式:" + data.getPaymentMethod());

        holder.setText(R.id.tv_pfhxje_cancellation_customer_detail, "批复核销金额:" + data.getPfhxAmount());

        TextView tvAuditResult = (TextView) holder.getView(R.id.tv_audit_result_cancellation_customer_detail);
        // Each state from 0 to 5 sets both the result text and its colour; only 1
        // (color_blue_deep) and 3 (color_32c) differ from the grey color_66 used for the other
        // four, and a value outside 0–5 matches no branch, so this bind sets neither.
        int state = data.getState();
        if (state == 0) {
//            0:未提交，1：待审核，2：已关闭，3：审核中，4：不合格，5：合格',
            tvAuditResult.setText("审核结果:未提交");
            tvAuditResult.setTextColor(getContext().getResources().getColor(R.color.color_66));
        } else if (state == 1) {
            tvAuditResult.setText("审核结果:待审核");
            tvAuditResult.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));
        } else if (state == 2) {
            tvAuditResult.setText("审核结果:已关闭");
            tvAuditResult.setTextColor(getContext().getResources().getColor(R.color.color_66));
        } else if (state == 3) {
            tvAuditResult.setText("审核结果:审核中");
            tvAuditResult.setTextColor(getContext().getResources().getColor(R.color.color_32c));
        } else if (state == 4) {
            tvAuditResult.setText("审核结果:不合格");
            tvAuditResult.setTextColor(getContext().getResources().getColor(R.color.color_66));
        } else if (state == 5) {
            tvAuditResult.setText("审核结果:合格");
            tvAuditResult.setTextColor(getContext().getResources().getColor(R.color.color_66));
        }
    }
}
