/*
 * Lists dealer collocation pools for selection in a paged list, binding only each pool's name into
 * its row; LoadMoreModule lets the library attach load-more paging.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerCollocationPoolApi;

import java.util.List;

public class SelectDealerCollocationPoolRvAdapter extends BaseQuickAdapter<DealerCollocationPoolApi.Bean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public SelectDealerCollocationPoolRvAdapter(List<DealerCollocationPoolApi.Bean.DataBean> data) {
        super(R.layout.item_rv_select_dealer_collocation_pool, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DealerCollocationPoolApi.Bean.DataBean dataBean) {
        // Only the pool name is bound, so two pools with the same name look identical in the list.
        holder.setText(R.id.tv_name_dealer_collocation_pool_item, dataBean.getPoolName());
    }
}
