/*
 * Lists the visit tasks returned by CustomerSelectVisitTaskApi for selection, showing only each
 * task's name; LoadMoreModule lets the library attach load-more paging.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerSelectVisitTaskApi;

import java.util.List;

public class SelectTaskRvAdapter extends BaseQuickAdapter<CustomerSelectVisitTaskApi.Bean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public SelectTaskRvAdapter(List<CustomerSelectVisitTaskApi.Bean.DataBean> data) {
        super(R.layout.item_rv_select_task, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CustomerSelectVisitTaskApi.Bean.DataBean dataBean) {
        // Nothing else in the row is bound, so no state carries over between recycled rows.
        holder.setText(R.id.tv_select_task_item, dataBean.getTaskName());
    }
}
