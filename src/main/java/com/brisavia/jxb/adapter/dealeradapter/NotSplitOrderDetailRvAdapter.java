/*
 * Binds one goods line of an order detail that is not split by address: price in a custom font,
 * name, comma-joined spec values from JSON, count, unit, rounded image and a gift tag. The spec
 * JSON uses the same one-value-per-spec format as the cart adapter. Every view is rewritten on
 * each bind.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;

import java.util.List;

public class NotSplitOrderDetailRvAdapter extends BaseQuickAdapter<OrderDetailApi.Bean.DataBean.NoAddressOrderBean, BaseViewHolder> implements LoadMoreModule {

    public NotSplitOrderDetailRvAdapter(@Nullable List<OrderDetailApi.Bean.DataBean.NoAddressOrderBean> data) {
        super(R.layout.item_rv_not_split_order_detail, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderDetailApi.Bean.DataBean.NoAddressOrderBean item) {

        //修改字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/Bebas.ttf");
        TextView tv_price= helper.getView(R.id.tv_price_confirm_order_goods_item);
        tv_price.setTypeface(typeface);
        // The price gets a yen prefix, so 15.0 shows "¥15.0".
        tv_price.setText("¥" + item.getPrice());

        helper.setText(R.id.tv_name_confirm_order_goods_item,item.getGoodsName());
        String specDesc = item.getSpecDesc();
        // A null parse result is stopped by the loop condition below and leaves the spec text
        // empty.
        List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);

        StringBuilder spec = new StringBuilder();
        // Values are joined with commas, so "Red" and "L" give "Red,L".
        for (int i = 0; specsBeans != null && i < specsBeans.size(); i++) {
            GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(i);
            if (i == 0) {
                spec.append(specsBean.getValue());
            } else {
                spec.append(",").append(specsBean.getValue());
            }

        }

        helper.setText(R.id.tv_spec_confirm_order_goods_item,spec);
        // The count is prefixed with "x", so 2 shows "x2".
        helper.setText(R.id.tv_count_confirm_order_goods_item,"x" + item.getCount());
        helper.setText(R.id.tv_model_confirm_order_goods_item,item.getUnitDesc());


        //商品图片
        ImageView mIvGoodsImage = helper.getView(R.id.iv_iamge_confirm_order_goods_item);
        // The logo placeholder shows until the image loads. The image is then cropped and given
        // 4dp rounded corners.
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(R.mipmap.ic_logo)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .into(mIvGoodsImage);

        TextView tv_gift_tag_confirm_order_goods_item = helper.getView(R.id.tv_gift_tag_confirm_order_goods_item);


        // Only an isCost value of 1 shows the gift tag, and any other value hides it. Both
        // branches are set because rows are recycled.
        if (item.getIsCost() == 1) {
            tv_gift_tag_confirm_order_goods_item.setVisibility(View.VISIBLE);
        } else {
            tv_gift_tag_confirm_order_goods_item.setVisibility(View.GONE);
        }
    }
}
