/*
 * Shows a dealer's stores, one item_rv_dealer_store row each with shop name, optional shop type
 * tag, shop code and detailed address. Store pages come from DealerStoreApi and LoadMoreModule
 * supports appending them.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerStoreApi;

import java.util.List;

/**
 * @Description 经销商门店列表
 */
public class DealerStoreRvAdapter extends BaseQuickAdapter<DealerStoreApi.Bean.DataBean.PageListBean,
        BaseViewHolder> implements LoadMoreModule
{
    public DealerStoreRvAdapter(List<DealerStoreApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_dealer_store, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DealerStoreApi.Bean.DataBean.PageListBean item) {
        holder.setText(R.id.tv_name_dealer_store_item,item.getShopName());
        String shopTypeName=item.getShopTypeName();
       TextView tvType= holder.getView(R.id.tv_type_dealer_store_item);
        // An empty or null type hides the tag with GONE so the row closes the gap; the VISIBLE
        // branch restores it on recycled rows that were previously hidden.
        if (TextUtils.isEmpty(shopTypeName)){
            tvType.setVisibility(View.GONE);
        }else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(shopTypeName);
        }
        holder.setText(R.id.tv_code_dealer_store_item,item.getShopCode());
        holder.setText(R.id.tv_address_dealer_store_item,item.getAddressDeatails());
    }
}
