/*
 * Turns each dealer page entry into a selectable row with the dealer name and a check or uncheck
 * icon chosen from the bean's isSelect flag; LoadMoreModule lets the store-creation screen page in
 * more dealers.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerListApi;

import java.util.List;

public class AddStoreSelectDealerRvAdapter extends BaseQuickAdapter<DealerListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public AddStoreSelectDealerRvAdapter(List<DealerListApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_add_store_select_dealer, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DealerListApi.Bean.DataBean.PageListBean item) {

        holder.setText(R.id.tv_name_add_store_select_dealer_item, item.getDealerName());
        ImageView ivCheck = holder.getView(R.id.iv_check_add_store_select_dealer_item);
        // Each branch sets the icon explicitly because rows are recycled; toggling a dealer means
        // flipping isSelect on the bean and then notifying the adapter.
        if (item.isSelect()) {
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        } else {
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }
}
