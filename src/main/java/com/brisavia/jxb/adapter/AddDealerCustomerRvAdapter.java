/*
 * Renders each manager bean as a selectable row showing the manager name and a check or uncheck
 * icon taken from the bean's isSelect flag; LoadMoreModule lets the hosting screen page in more
 * managers.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ManagerListApi;

import java.util.List;

public class AddDealerCustomerRvAdapter extends BaseQuickAdapter<ManagerListApi.Bean.DataBean, BaseViewHolder> implements LoadMoreModule {


    public AddDealerCustomerRvAdapter(List<ManagerListApi.Bean.DataBean> list) {
        super(R.layout.item_rv_add_dealer_customer, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ManagerListApi.Bean.DataBean item) {
        LogUtils.d("AddDealerCustomerRvAdapter的ManagerName:" + item.getManagerName());
        holder.setText(R.id.tv_name_add_dealer_select_customer_item, item.getManagerName());
        ImageView ivCheck = holder.getView(R.id.iv_check_add_dealer_select_customer_item);
        // Both branches set a drawable, so a recycled row never keeps the previous row's icon;
        // selection changes show only after the bean's flag is updated and the adapter is
        // notified.
        if (item.isSelect()) {
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        } else {
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }
}
