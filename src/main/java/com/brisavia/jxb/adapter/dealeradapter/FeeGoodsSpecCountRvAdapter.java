/*
 * Binds each goods item of a fee-goods cart to one row showing its first spec value and its
 * quantity. The base adapter inflates the given layout for each row and calls convert with that
 * row's holder and item. Load-more support comes from the LoadMoreModule interface.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;

import java.util.List;

public class FeeGoodsSpecCountRvAdapter extends BaseQuickAdapter<FeeGoodsAddCartsBean.GoodsItemsBean, BaseViewHolder> implements LoadMoreModule {

    public FeeGoodsSpecCountRvAdapter(@Nullable List<FeeGoodsAddCartsBean.GoodsItemsBean> data) {
        super(R.layout.item_rv_fee_goods_spec_count, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeeGoodsAddCartsBean.GoodsItemsBean item) {
        List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = item.getGoodsSpecTypes();
        // Only the first spec type's value is shown. An empty list writes an empty string, so a
        // recycled row does not keep the previous item's spec. getGoodsSpecTypes must not return
        // null here.
        if (goodsSpecTypes.size() > 0) {
            helper.setText(R.id.tv_goods_spec_item,goodsSpecTypes.get(0).getValue());
        } else {
            helper.setText(R.id.tv_goods_spec_item,"");
        }
        // The quantity is prefixed with "x", so nums 3 shows "x3".
        helper.setText(R.id.tv_goods_count_item,"x"+item.getNums());
    }
}
