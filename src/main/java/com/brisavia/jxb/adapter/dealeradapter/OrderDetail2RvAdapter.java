/*
 * Binds one child order of an order detail, grouped by delivery address: short address name,
 * receiving phone, a composed address line and a nested vertical list of that child order's goods.
 * The nested list is drawn by OrderDetailChild2RvAdapter. Its layout manager and adapter are
 * rebuilt on each bind from the child order's items.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.OrderDetailApi;

import java.util.List;

public class OrderDetail2RvAdapter extends BaseQuickAdapter<OrderDetailApi.Bean.DataBean.ChildOrdersBean, BaseViewHolder> implements LoadMoreModule {

    public OrderDetail2RvAdapter(@Nullable List<OrderDetailApi.Bean.DataBean.ChildOrdersBean> data) {
        super(R.layout.item_rv_order_detail2, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderDetailApi.Bean.DataBean.ChildOrdersBean item) {

        helper.setText(R.id.tv_name_address_order_detail,item.getAddressShortName());
        helper.setText(R.id.tv_phone_order_detail,item.getReceivePhone());

        // 省份为空或与城市相同时,地址不显示省份
        String mProvice = item.getProvince();
        String mCity = item.getCity();
        String mArea = item.getArea();
        // Province "A", city "B", area "C" and address "D" give "ABCD". When the province equals
        // the city exactly, the text is "BCD".
        if (!TextUtils.isEmpty(mProvice)) {
            if (mProvice.equals(mCity)) {
                helper.setText(R.id.tv_address_order_detail,mCity + mArea + item.getAddress());
            } else {
                helper.setText(R.id.tv_address_order_detail,mProvice + mCity + mArea + item.getAddress());
            }
        } else {
            helper.setText(R.id.tv_address_order_detail,mCity + mArea + item.getAddress());
        }


        RecyclerView mChildRv = helper.getView(R.id.rv_order_detail_child);

        // LinearLayoutManager with only a context lays the goods out vertically.
        mChildRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The child adapter receives this child order's item list directly, so each address group
        // shows only its own goods.
        OrderDetailChild2RvAdapter mRvAdapter = new OrderDetailChild2RvAdapter(item.getItems());
        mChildRv.setAdapter(mRvAdapter);

    }
}
