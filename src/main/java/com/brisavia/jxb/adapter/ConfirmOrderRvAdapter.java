/*
 * Shows each child order of an order being confirmed. convert writes the receiver name and phone
 * and builds the address, leaving out the province when it is empty or the same as the city. It
 * then places a nested vertical list of that child order's goods inside the row, using
 * ConfirmOrderGoodsRvAdapter. LoadMoreModule lets the host screen use the library's load-more
 * support.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.dealeradapter.ConfirmOrderGoodsRvAdapter;
import com.brisavia.jxb.bean.SubmitOrderParam;

import java.util.List;

public class ConfirmOrderRvAdapter extends BaseQuickAdapter<SubmitOrderParam.ChildOrdersBean, BaseViewHolder> implements LoadMoreModule {

     public ConfirmOrderRvAdapter(List<SubmitOrderParam.ChildOrdersBean> data) {
        super(R.layout.item_rv_confirm_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderParam.ChildOrdersBean item) {
        helper.setText(R.id.tv_reveive_man_confirm_order_item,item.getAddressShortName());
        helper.setText(R.id.tv_reveive_phone_confirm_order_item,item.getReceivePhone());
         String province = item.getProvince();
         String city = item.getCity();
         String area = item.getArea();
         // The empty check comes first, so equals is never called on a null province. Example:
         // province and city both "上海市" with area "浦东新区" gives "上海市浦东新区" followed by the detail
         // address.
         if (TextUtils.isEmpty(province)||province.equals(city)){
             helper.setText(R.id.tv_address_confirm_order_item,city + area + item.getDetailAddress());
        }else {
            helper.setText(R.id.tv_address_confirm_order_item,province + city + area + item.getDetailAddress());
         }

        RecyclerView rvConfirmOrderChild=(RecyclerView)helper.getView(R.id.rv_confirm_order_child);
        // A new layout manager and child adapter are created on every bind. This way a recycled
        // row always lists the goods of the item now bound, not those of the item it showed
        // before.
        rvConfirmOrderChild.setLayoutManager(new LinearLayoutManager(getContext()));
        List<SubmitOrderParam.ChildOrdersBean.ItemsBean> items = item.getItems();
        // This loop only writes each goods name to the debug log. Whether or not items is null,
        // the same list is still passed to the child adapter below.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                LogUtils.d("items.get(i).getGoodsName():"+items.get(i).getGoodsName());
            }
        }else {
            LogUtils.d("ConfirmOrderRvAdapter,items == null");
        }

        ConfirmOrderGoodsRvAdapter confirmOrderGoodsRvAdapter=new ConfirmOrderGoodsRvAdapter(items);
        rvConfirmOrderChild.setAdapter(confirmOrderGoodsRvAdapter);
    }
}
