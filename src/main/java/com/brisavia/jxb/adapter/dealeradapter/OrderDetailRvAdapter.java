/*
 * Binds each child order of an order detail as a block with the recipient's short name, the phone,
 * one joined address line and a nested list of that order's goods. Each bind builds a fresh layout
 * manager and a fresh OrderDetailChildRvAdapter for the nested RecyclerView, so a recycled block
 * shows only the current child order's items.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.OrderDetailApi;

import java.util.List;

public class OrderDetailRvAdapter extends BaseQuickAdapter<OrderDetailApi.Bean.DataBean.ChildOrdersBean, BaseViewHolder> implements LoadMoreModule {

    public OrderDetailRvAdapter(@Nullable List<OrderDetailApi.Bean.DataBean.ChildOrdersBean> data) {
        super(R.layout.item_rv_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailApi.Bean.DataBean.ChildOrdersBean item) {

        helper.setText(R.id.tv_name_address_order_detail, item.getAddressShortName());

        helper.setText(R.id.tv_phone_order_detail, item.getReceivePhone());

        String pro = item.getProvince();
        String city = item.getCity();
        String area = item.getArea();

        // The province is left out when it is empty or equal to the city, so a province and city
        // that are both "A" give "A" once instead of "AA". The parts are joined with no separator.
        if (TextUtils.isEmpty(pro) || pro.equals(city)){
            helper.setText(R.id.tv_address_order_detail, city + area + item.getAddress());
        }else {
            helper.setText(R.id.tv_address_order_detail, pro +city + area + item.getAddress());
        }

        // The nested list is set up again on every bind because this block's views are reused for
        // other child orders.
        RecyclerView rvOrderDetailChild = helper.getView(R.id.rv_order_detail_child);
        rvOrderDetailChild.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderDetailChild.setAdapter(new OrderDetailChildRvAdapter(item.getItems()));

    }
}
