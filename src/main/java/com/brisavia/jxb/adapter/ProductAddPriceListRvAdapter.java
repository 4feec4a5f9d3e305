/*
 * Renders products from the order-setting goods page into the item_rv_selected_product row. Each
 * row shows the name, product code, BIP code, unit, category, standard price and an entered price.
 * convert reads only the bound item, so a row shows the item's getter values as they are at bind
 * time.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsPageForOrderSettingApi;

import java.util.List;

public class ProductAddPriceListRvAdapter extends BaseQuickAdapter<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public ProductAddPriceListRvAdapter(List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_selected_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean item) {

        helper.setText(R.id.tv_goods_name_select_product_item, item.getName());

        helper.setText(R.id.tv_goods_code_select_product_item, "产品编码: " + item.getGoodsCode());

        // A null or empty BIP code shows the bare label, so the text null never appears after the
        // prefix.
        String bipProductCode = item.getBIPProductCode();
        if (TextUtils.isEmpty(bipProductCode)){
            helper.setText(R.id.tv_bip_code_select_product_item,"BIP编码: ");
        }else{
            helper.setText(R.id.tv_bip_code_select_product_item,"BIP编码: " + bipProductCode);
        }

        item.getSpecDesc();
        // The spec line is filled from the unit description.
        helper.setText(R.id.tv_spec_select_product_item, "规格: " + item.getUnitDesc());

        helper.setText(R.id.tv_des_select_product_item, item.getCategoryName());

        helper.setText(R.id.tv_price1_select_product_item,"标准价格: " + item.getPrice());
        // The entered price goes into its view with no label, unlike the standard price above.
        helper.setText(R.id.tv_input_price_selected_product,item.getInputPrice());

    }
}
