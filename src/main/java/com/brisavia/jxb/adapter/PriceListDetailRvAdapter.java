/*
 * Binds a goods row of a price list detail: name, goods and BIP codes, a spec line, category,
 * market price and list price. The spec line comes from parsing the item's spec JSON array into
 * spec beans and joining their values.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.PriceDetailWithTempStoreApi;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;

import java.util.List;

public class PriceListDetailRvAdapter extends BaseQuickAdapter<PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean.GoodsPriceGoodsResultsBean, BaseViewHolder> implements LoadMoreModule {
    public PriceListDetailRvAdapter(@Nullable List<PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean.GoodsPriceGoodsResultsBean> data) {
        super(R.layout.item_rv_price_list_detail, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean.GoodsPriceGoodsResultsBean item) {
        holder.setText(R.id.tv_name_price_list_detail_item, item.getGoodsName());
        holder.setText(R.id.tv_code_price_list_detail_item, "产品编码: " + item.getGoodsCode());
        holder.setText(R.id.tv_bip_code_price_list_detail_item, "BIP编码: " + item.getBIPGoodsCode());
        // A null parse result takes the else branch, which clears the spec view.
        List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(item.getSpecDesc(), GoodsSpecsPriceParam.SpecsBean.class);//规格转成 非json格式
        if (specsBeans != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < specsBeans.size(); i++) {
                GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(i);
                // Values are joined with commas and no spaces, so values red and L show as the
                // spec label followed by "red,L". An empty array still shows the label alone.
                if (i == 0) {
                    sb.append(specsBean.getValue());
                } else {
                    sb.append(",").append(specsBean.getValue());
                }
            }
            holder.setText(R.id.tv_spec_price_list_detail_item, "规格: " + sb);
        } else {
            // The text is cleared rather than left as is, because a recycled row would otherwise
            // show the previous goods' specs.
            holder.setText(R.id.tv_spec_price_list_detail_item, "");
        }
        holder.setText(R.id.tv_des_price_list_detail_item, item.getCategoryName());
        // Market price goes to the standard-price line and price goes to the price-list line, each
        // after its own label.
        holder.setText(R.id.tv_standard_price_price_list_detail_item, "价格标准: " + item.getMarketPrice());
        holder.setText(R.id.tv_price_list_price_price_list_detail_item, "价目表价格: " + item.getPrice());
    }
}
