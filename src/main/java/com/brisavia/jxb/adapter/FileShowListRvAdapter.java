/*
 * Shows attachment paths or URLs by file name only, taking the text after the last "/" of each
 * item.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

/**
 * @Description 附件列表的适配器,只显示文件名
 */
public class FileShowListRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public FileShowListRvAdapter(List<String> data) {
        super(R.layout.item_rv_file_show_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (!TextUtils.isEmpty(item)) {
            // "docs/2/report.pdf" gives "report.pdf"; String.split drops trailing empty strings,
            // so "dir/" yields "dir" and "/" yields an empty array, which the length check guards
            // against.
            String[] split = item.split("/");
            if (split.length > 0) {
                holder.setText(R.id.tv_file_name_cancellation_item, split[split.length - 1]);
            }
        }
    }
}
