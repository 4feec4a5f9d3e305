/*
 * Renders each selected-customer record as one row of a list that can load further pages.
 * BaseQuickAdapter inflates item_rv_selected_customer for each row and hands the row's bean to
 * convert, which writes every field into its own TextView behind a fixed label.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.SelectCustomerApi;

import java.util.List;

public class SelectedCustomerRvAdapter extends BaseQuickAdapter<SelectCustomerApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {



    public SelectedCustomerRvAdapter(List<SelectCustomerApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_selected_customer, data);

    }

    /**
     * Runs on every bind, including when a recycled holder is reused, so each view is written
     * every time. Values are joined to their labels by string concatenation, so a null value
     * appears as the text null.
     */
    @Override
    protected void convert(BaseViewHolder holder, SelectCustomerApi.Bean.DataBean.PageListBean bean) {
        holder.setText(R.id.tv_name_selected_customer_item,bean.getShopName());

        holder.setText(R.id.tv_customer_code_selected_customer_item,"客户编码: "+bean.getShopCode());
        holder.setText(R.id.tv_report_count_selected_customer_item,"上报记录数: "+bean.getRecordCount());
        holder.setText(R.id.tv_audit_result_selected_customer_item,"审核结果: "+bean.getRecordState());
        holder.setText(R.id.tv_apply_code_selected_customer_item,"申请单号: "+bean.getApplyCode());
        holder.setText(R.id.tv_dealer_selected_customer_item,"费用代垫经销商: "+bean.getDealerName());
        holder.setText(R.id.tv_subject_selected_customer_item,"科目: "+bean.getSubject());
        // The period is built as label, start time, separator, end time. For example, start A and
        // end B give the label followed by A, the separator and B.
        holder.setText(R.id.tv_time_selected_customer_item,"期间: "+bean.getStartTime()+"至"+bean.getEndTime());
        holder.setText(R.id.tv_dept_selected_customer_item,"部门: "+bean.getDepartment());
        holder.setText(R.id.tv_yssqje_selected_customer_item,"预算金额: "+bean.getTargetAmount());
        holder.setText(R.id.tv_sqwhxje_selected_customer_item,"申请未核销金额: "+bean.getSqwhxAmount());
        holder.setText(R.id.tv_sjsqje_selected_customer_item,"上报核销金额: "+bean.getSjsqAmount());
        String sjsqRemarks = bean.getSjsqRemarks();
        // Null or empty remarks still write the bare label, so a recycled row never keeps an
        // earlier row's remark and never shows null.
        if(TextUtils.isEmpty(sjsqRemarks)){
            holder.setText(R.id.tv_remark_selected_customer_item,"备注: ");
        }else {
            holder.setText(R.id.tv_remark_selected_customer_item,"备注: "+sjsqRemarks);
        }

    }

}
