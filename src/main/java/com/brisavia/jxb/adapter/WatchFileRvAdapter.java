/*
 * Shows a list of plain strings, one per row, by setting each string as the text of the row's
 * single name view. LoadMoreModule makes load-more paging available.
 */
package com.brisavia.jxb.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

public class WatchFileRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public WatchFileRvAdapter(List<String> data) {
        super(R.layout.item_rv_watch_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvContent = helper.getView(R.id.tv_name_show_item);
        tvContent.setText(item);
    }
}
