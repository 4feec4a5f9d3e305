/*
 * Lists products for selection in a paged list, showing name, product code, BIP code,
 * specification, category and standard price. A select icon follows the bean's check flag. All
 * text comes straight from the bound PageListBean at each bind.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsPageForOrderSettingApi;

import java.util.List;

public class SelectProductRvAdapter extends BaseQuickAdapter<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public SelectProductRvAdapter(List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_select_product, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean pageListBean) {
        holder.setText(R.id.tv_goods_name_select_product_item, pageListBean.getName());
        holder.setText(R.id.tv_goods_code_select_product_item, "产品编码: " + pageListBean.getGoodsCode());
        holder.setText(R.id.tv_bip_code_select_product_item, "BIP编码: " + pageListBean.getBIPProductCode());
        pageListBean.getSpecDesc();
        // The 规格 line is built from the unit description.
        holder.setText(R.id.tv_spec_select_product_item, "规格: " + pageListBean.getUnitDesc());
        // The category name is shown without a label, unlike the lines around it.
        holder.setText(R.id.tv_des_select_product_item, pageListBean.getCategoryName());
        // The price is concatenated as is, so it appears in its plain string form with no added
        // decimals, unlike the amounts in SalesDailyRvAdapter.
        holder.setText(R.id.tv_price1_select_product_item, "标准价格: " + pageListBean.getPrice());

        ImageView select = holder.getView(R.id.iv_check_select_product_item);
        boolean isCheck = pageListBean.isCheck();
        if (isCheck) {
            select.setImageDrawable(getContext().getDrawable(R.drawable.ic_select));
        } else {
            select.setImageDrawable(getContext().getDrawable(R.drawable.ic_unselect));
        }
    }
}
