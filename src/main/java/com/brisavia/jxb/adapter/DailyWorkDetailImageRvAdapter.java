/*
 * Shows a list of image URLs or paths. Glide loads each one into the row's ImageView,
 * centre-cropped and with rounded corners.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;

import java.util.List;

public class DailyWorkDetailImageRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    private final RequestOptions options;

    public DailyWorkDetailImageRvAdapter(List<String> list) {
        super(R.layout.item_rv_daily_work_detail_image, list);
        // The request options are built once in the constructor and reused for every row. The 4dp
        // corner radius is converted to pixels for the current screen density.
        options = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4f)));
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_picture = helper.getView(R.id.iv_picture_show_daily_work_detail_item);
        // Glide is bound to the adapter's context, and into() replaces any earlier load on a
        // reused ImageView with this item's image.
        Glide.with(getContext()).load(item).centerCrop().apply(options).into(iv_picture);
    }
}
