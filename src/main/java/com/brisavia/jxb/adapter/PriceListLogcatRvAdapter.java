/*
 * Binds one price list log entry per row. Four text views are filled with the operator, the time,
 * the operation type and the detail, each passed straight through from the item's getters.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.PriceListLogcatApi;

import java.util.List;

public class PriceListLogcatRvAdapter extends BaseQuickAdapter<PriceListLogcatApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public PriceListLogcatRvAdapter(@Nullable List<PriceListLogcatApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_price_list_logcat, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PriceListLogcatApi.Bean.DataBean.PageListBean item) {
        // All four views are set on every bind, so recycled rows never show an earlier entry's
        // values.
        holder.setText(R.id.tv_operateby_logcat_item, item.getOperateBy());
        holder.setText(R.id.tv_operate_time_logcat_item, item.getOperateTime());
        holder.setText(R.id.tv_operate_type_logcat_item, item.getOperateType());
        holder.setText(R.id.tv_detail_logcat_item, item.getDetail());
    }
}
