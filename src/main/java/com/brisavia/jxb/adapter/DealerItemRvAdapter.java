/*
 * Fills item_rv_dealer rows from local DealerBean objects, writing name, type, code and address
 * straight into the four text fields. Unlike the API-backed dealer adapters, it neither hides an
 * empty type nor implements LoadMoreModule.
 */
package com.brisavia.jxb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.DealerBean;

import java.util.List;

/**
 * @Description 经销商列表的适配器
 */
public class DealerItemRvAdapter extends BaseQuickAdapter<DealerBean, BaseViewHolder> {
    public DealerItemRvAdapter(List<DealerBean> data) {
        super(R.layout.item_rv_dealer, data);
    }

    /**
     * Every field is overwritten on each bind, so a recycled row never keeps a previous dealer's
     * text.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, DealerBean dealerBean) {
        viewHolder.setText(R.id.tv_name_dealer_item,dealerBean.getName());
        viewHolder.setText(R.id.tv_type_dealer_item,dealerBean.getType());
        viewHolder.setText(R.id.tv_code_dealer_item,dealerBean.getCode());
        viewHolder.setText(R.id.tv_address_dealer_item,dealerBean.getAddress());
    }
}
