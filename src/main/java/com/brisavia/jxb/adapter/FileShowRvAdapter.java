/*
 * Binds each attachment string unchanged into the name view of an item_rv_file_show row; unlike
 * the list variant, no path is stripped from the text.
 */
package com.brisavia.jxb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

/**
 * @Description 附件
 */
public class FileShowRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public FileShowRvAdapter(List<String> data) {
        super(R.layout.item_rv_file_show, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name_show_item, item);
    }
}
