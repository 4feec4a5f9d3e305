/*
 * Renders the dealer list shown while placing an order, one item_rv_dealer row per dealer:
 * bold-looking name, optional customer type badge, dealer code and enterprise address. The layout
 * is shared with the other dealer adapters, and LoadMoreModule enables paged appending.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerForOrderApi;

import java.util.List;

/**
 * @Description 下订时经销商列表
 */
public class DealerForOrderRvAdapter extends BaseQuickAdapter<
        DealerForOrderApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public DealerForOrderRvAdapter(List<DealerForOrderApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_dealer, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DealerForOrderApi.Bean.DataBean.PageListBean item) {
        TextView tvName = holder.getView(R.id.tv_name_dealer_item);
        TextPaint tpName = tvName.getPaint();
        // Stroking the outline at width 1 alongside the fill thickens the name text.
        tpName.setStrokeWidth(1f);
        tpName.setStyle(Paint.Style.FILL_AND_STROKE);
        tvName.setText(item.getDealerName());
        String customerTypeName = item.getCustomerTypeName();
        TextView tvType = holder.getView(R.id.tv_type_dealer_item);
        // Rows are recycled, so both branches set visibility; without the VISIBLE branch, a row
        // that once had no type would stay hidden when reused for a dealer that has one. A null or
        // "" type hides the badge entirely.
        if (TextUtils.isEmpty(customerTypeName)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(customerTypeName);
        }
        holder.setText(R.id.tv_code_dealer_item,item.getDealerCode());

        holder.setText(R.id.tv_address_dealer_item,item.getEnterpriseAddress());
    }
}
