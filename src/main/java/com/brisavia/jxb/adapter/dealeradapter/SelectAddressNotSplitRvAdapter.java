/*
 * Binds a page of saved receiver addresses into selectable rows that show the short name, the
 * phone, a default tag and a full address line. The selection icon is read from each item's check
 * flag when the row is bound, so a change to that flag appears only after the row is bound again.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ReceiverAddressApi;

import java.util.List;

public class SelectAddressNotSplitRvAdapter extends BaseQuickAdapter<ReceiverAddressApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public SelectAddressNotSplitRvAdapter(@Nullable List<ReceiverAddressApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_select_address_not_split, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverAddressApi.Bean.DataBean.PageListBean item) {

        helper.setText(R.id.tv_name_select_address_not_split_item, item.getAddressShortName());
        helper.setText(R.id.tv_phone_select_address_not_split_item, item.getReceivePhone());


        int default_ = item.getIsDefault();

        TextView defaultTv = helper.getView(R.id.tv_default_select_address_not_split_item);


        // Only an isDefault of exactly 1 shows the default tag. Both branches set the visibility,
        // so a recycled row does not keep the previous item's tag.
        if (default_ == 1){
            defaultTv.setVisibility(View.VISIBLE);
        }else {
            defaultTv.setVisibility(View.GONE);
        }



        // Province, city, area and detail address are joined with no separator. Unlike the split
        // adapter, this one keeps the province even when it equals the city.
        helper.setText(R.id.tv_address_select_address_not_split_item, item.getProvince() + item.getCity() + item.getArea() + item.getDetailAddress());

        ImageView ivCheck = helper.getView(R.id.iv_check_select_address_not_split_item);

        // The checked and unchecked icons are both set explicitly, so a reused row never keeps the
        // previous item's mark.
        if (item.isCheck()){
            ivCheck.setImageResource(R.drawable.ic_select);
        }else {
            ivCheck.setImageResource(R.drawable.ic_unselect);
        }
    }
}
