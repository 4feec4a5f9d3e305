/*
 * Shows one photo per string in its list by loading each string into the row's ImageView with
 * Glide. ReportDetailRvAdapter creates one of these for every template entry and lays it out four
 * photos to a row.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

public class ReportDetailChildRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportDetailChildRvAdapter(List<String> data) {
        super(R.layout.item_rv_report_detail_child, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo_report_detail_child);
        // Glide takes the string as the image source and ties the request to the adapter's
        // context, so binding a reused row replaces the earlier load in that view.
        Glide.with(getContext())
                .load(s)
                .into(ivPhoto);
    }
}
