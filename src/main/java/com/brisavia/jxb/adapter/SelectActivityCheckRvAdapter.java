/*
 * Lists shop activity plans for choosing one, showing only each plan's name; LoadMoreModule lets
 * the library attach load-more paging to the list.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ShopActivityPlanListApi;

import java.util.List;

public class SelectActivityCheckRvAdapter extends BaseQuickAdapter<ShopActivityPlanListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public SelectActivityCheckRvAdapter(List<ShopActivityPlanListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_select_activity_check, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopActivityPlanListApi.Bean.DataBean.PageListBean pageListBean) {
        // Only the plan name is bound; the other fields of the PageListBean stay off screen.
        holder.setText(R.id.tv_activity_name, pageListBean.getPlanName());
    }
}
