/*
 * Lists the attachment names chosen for a write-off application, writing each string as given into
 * one item_rv_file_cancellation_apply row; LoadMoreModule adds paged appending support.
 */
package com.brisavia.jxb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

/**
 * @Description 附件核销申请
 */
public class FileCancellationApplyRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public FileCancellationApplyRvAdapter(List<String> data) {
        super(R.layout.item_rv_file_cancellation_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_file_name_cancellation_item, item);
    }
}
