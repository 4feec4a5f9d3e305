/*
 * Binds an order row. It shows a colored status label, edit and cancel actions with their divider
 * lines, and the order code, dealer, create time and three amount fields. The status code decides
 * both which actions are visible and which text and color the label gets.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.HomeOrderListApi;

import java.util.List;

public class OrderListRvAdapter extends BaseQuickAdapter<HomeOrderListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public OrderListRvAdapter(@Nullable List<HomeOrderListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_order_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeOrderListApi.Bean.DataBean.PageListBean item) {
        TextView tvState = holder.getView(R.id.tv_state_order_list_item);
        TextView tvEdit = holder.getView(R.id.tv_edit_order_list_item);
        View editLine = holder.getView(R.id.line_edit_order_list_item);
        TextView tvCancel = holder.getView(R.id.tv_cancel_order_list_item);
        View cancelLine = holder.getView(R.id.line_cancel_order_list_item);

        item.getHasEditCancelPermission();
        int status = item.getStatus();
        // Edit and cancel, together with their lines, show only for statuses 0, 1, 7 and -1. Every
        // other code, including unknown ones, hides all four views.
        if (status == 0 || status == 1 || status == 7 || status == -1) {
            tvEdit.setVisibility(View.VISIBLE);
            editLine.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            cancelLine.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
            editLine.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
        }
        // The default dark color is reset first, so a recycled row does not keep the blue, green,
        // orange or red of an earlier status. Only codes 1, 2, -1 and -2 override it.
        tvState.setTextColor(getContext().getResources().getColor(R.color.color_33));
        // Codes 0 through 7, -1 and -2 each get their own label. For example, 4 shows partially
        // shipped in the default color and -2 shows terminated in red.
        if (status == 0) {
            tvState.setText("待提交");
        } else if (status == 1) {
            tvState.setText("待审批");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_blue_3e));
        } else if (status == 2) {
            tvState.setText("已审批");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_32c));
        } else if (status == 3) {
            tvState.setText("待发货");
        } else if (status == 4) {
            tvState.setText("部分发货");
        } else if (status == 5) {
            tvState.setText("完全发货");
        } else if (status == 6) {
            tvState.setText("已完成");
        } else if (status == 7) {
            tvState.setText("审批暂存");
        } else if (status == -1) {
            tvState.setText("已退回");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_orange));
        } else if (status == -2) {
            tvState.setText("已终止");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_red));
        }
        holder.setText(R.id.tv_order_code_order_list_item, item.getOrderCode());
        holder.setText(R.id.tv_dealer_name_order_list_item, item.getDealerName());
        holder.setText(R.id.tv_time_order_list_item, item.getCreateTime());
        // The amount getters go straight to setText: total, pay and collocation amounts fill the
        // total, actual and fee views in that order.
        holder.setText(R.id.tv_total_amount_order_list_item, item.getTotalAmount());
        holder.setText(R.id.tv_actual_amount_order_list_item, item.getTotalPayAmount());
        holder.setText(R.id.tv_fee_amount_order_list_item, item.getTotalCollocationAmount());
    }
}
