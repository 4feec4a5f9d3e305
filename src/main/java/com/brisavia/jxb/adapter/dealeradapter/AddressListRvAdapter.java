/*
 * Binds one receiver-address entry into a list row showing the receiver's name, phone and full
 * address, plus a default-address badge. Rows are recycled, so the badge visibility is set on both
 * branches of each bind.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ReceiverAddressApi;

import java.util.List;

//收货地址列表
public class AddressListRvAdapter extends BaseQuickAdapter<ReceiverAddressApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public AddressListRvAdapter(List<ReceiverAddressApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverAddressApi.Bean.DataBean.PageListBean item) {
        helper.setText(R.id.tv_name_address_list_item, item.getReceiveMan());
        helper.setText(R.id.tv_phone_address_list_item, item.getReceivePhone());
        int isDefault = item.getIsDefault();

        TextView tvDefault = helper.getView(R.id.tv_default_address_list_item);
        // Only an isDefault of exactly 1 shows the badge. Setting it to GONE otherwise stops a
        // recycled row from keeping the badge of an earlier default address.
        if (isDefault == 1) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_address_address_list_item, item.getDetailAddress());
    }
}
