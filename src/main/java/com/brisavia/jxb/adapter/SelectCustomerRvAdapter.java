/*
 * Renders customer applications for selection in a paged list. Each row has a bolded shop name and
 * labelled lines for codes, period, budget, paid items, display requirement and subject, plus a
 * remark, an actual request amount and a check icon. Every value is read from the bound
 * PageListBean. The adapter holds no selection state, so the icon follows the bean's check flag
 * whenever the row is bound.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.SelectCustomerApi;

import java.util.List;

public class SelectCustomerRvAdapter extends BaseQuickAdapter<SelectCustomerApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public SelectCustomerRvAdapter(List<SelectCustomerApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_select_customer, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectCustomerApi.Bean.DataBean.PageListBean pageListBean) {
        //加粗客户名称文字
        TextView tvName = holder.getView(R.id.tv_name_select_customer_item);
        TextPaint tp = tvName.getPaint();
        tp.setStrokeWidth(1f);
        // A stroke of width 1 added over the fill makes the name heavier than the plain font.
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        tvName.setText(pageListBean.getShopName());
        holder.setText(R.id.tv_customer_code_select_customer_item, "客户编码: " + pageListBean.getShopCode());
        holder.setText(R.id.tv_apply_code_select_customer_item, "申请单号: " + pageListBean.getApplyCode());
        // The period reads start time, the 至 separator, then end time, with no spaces between
        // them.
        holder.setText(R.id.tv_time_select_customer_item, "执行周期: " + pageListBean.getStartTime() + "至" + pageListBean.getEndTime());
        holder.setText(R.id.tv_yssqje_select_customer_item, "预算金额: " + pageListBean.getTargetAmount());
        holder.setText(R.id.tv_pay_project_select_customer_item, "付费项目: " + pageListBean.getPaidItemsName());
        holder.setText(R.id.tv_clyq_select_customer_item, "陈列要求: " + pageListBean.getDisplayType());
        holder.setText(R.id.tv_yskm_select_customer_item, "预算科目: " + pageListBean.getSubject());
        holder.setText(R.id.tv_remark_select_customer_item, pageListBean.getSjsqRemarks());
        String sjsqAmount = pageListBean.getSjsqAmount();
        // With no actual request amount the budget is shown instead: an empty sjsqAmount with a
        // target amount of 500 displays 500.
        if (TextUtils.isEmpty(sjsqAmount)) {
            holder.setText(R.id.tv_sjsq_select_customer_item, String.valueOf(pageListBean.getTargetAmount()));
        } else {
            holder.setText(R.id.tv_sjsq_select_customer_item, sjsqAmount);
        }

        ImageView imageView = holder.getView(R.id.iv_check_select_customer_item);
        boolean isCheck = pageListBean.isCheck();
        // The icon changes only when this row is bound again after its check flag has changed.
        if (isCheck) {
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        } else {
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }
}
