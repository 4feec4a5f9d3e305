/*
 * Binds each string of the filter list as the only text of its row. Rows carry no other data, and
 * this adapter sets no click handling of its own.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

public class PopFilterRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public PopFilterRvAdapter(@Nullable List<String> data) {
        super(R.layout.item_rv_pop_filter, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_name_pop_filter_item, s);
    }
}
