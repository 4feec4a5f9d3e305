/*
 * Shows the product images of one order as a horizontal strip of rounded thumbnails.
 * MyOrderRvAdapter creates one instance per bound order row from that order's item list and
 * attaches the click listener. Each bind loads the item's image URL with Glide.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.OrderPageApi;

import java.util.List;

public class GoodsImageHorizontalScrollRvAdapter extends BaseQuickAdapter<OrderPageApi.Bean.DataBean.PageListBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsImageHorizontalScrollRvAdapter(@Nullable List<OrderPageApi.Bean.DataBean.PageListBean.ItemsBean> data) {
        super(R.layout.item_rv_goods_image, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderPageApi.Bean.DataBean.PageListBean.ItemsBean item) {

        //商品图片
        ImageView ivImage = (ImageView) helper.getView(R.id.iv_goods_image_item);
        String imgUrl = item.getImage();

        // A color resource fills the view until the image arrives. Center-crop then rounding trims
        // the image to the view's bounds with 4dp corners.
        Glide.with(getContext())
                .load(imgUrl)
                .placeholder(R.color.color_f6)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .into(ivImage);
    }
}
