/*
 * Lists dealers for selection in a paged list. Each row shows the dealer name and a selected or
 * unselected icon taken from the bean's select flag.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerListApi;

import java.util.List;

public class SelectDealerRvAdapter extends BaseQuickAdapter<DealerListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public SelectDealerRvAdapter(List<DealerListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_select_dealer, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DealerListApi.Bean.DataBean.PageListBean pageListBean) {
        holder.setText(R.id.tv_name_select_dealer_item, pageListBean.getDealerName());
        ImageView imageView = holder.getView(R.id.iv_check_select_dealer_item);
        // The icon mirrors isSelect only at bind time; after the flag changes, the row has to be
        // bound again to show it. Both branches set an image, so a recycled row never keeps the
        // previous dealer's icon.
        if (pageListBean.isSelect()) {
            imageView.setImageDrawable(getContext().getDrawable(R.drawable.ic_select));
        } else {
            imageView.setImageDrawable(getContext().getDrawable(R.drawable.ic_unselect));
        }
    }
}
