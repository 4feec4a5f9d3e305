/*
 * Binds one line item of a child order into a row with a rounded thumbnail, the price, the name,
 * comma-joined spec values, the count and the unit description. It shows a tag when the item's
 * cost flag is 1. OrderDetailRvAdapter creates one instance of this adapter for each child order
 * it binds and passes in that order's item list.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class OrderDetailChildRvAdapter extends BaseQuickAdapter<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public OrderDetailChildRvAdapter(@Nullable List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean> data) {
        super(R.layout.item_rv_order_detail_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean item) {
        // The price view gets the bundled typeface, loaded from assets on every bind, before its
        // text is set.
        Typeface bebasFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = helper.getView(R.id.tv_price_confirm_order_goods_item);
        tvPrice.setTypeface(bebasFont);

        tvPrice.setText("¥" + item.getPrice());
        helper.setText(R.id.tv_name_confirm_order_goods_item, item.getGoodsName());

        String mSpec = item.getSpecDesc();

        // The spec description is parsed as a JSON array of spec objects, and their value fields
        // are joined below.
        List<GoodsSpecsPriceParam.SpecsBean> specs = JSON.parseArray(mSpec, GoodsSpecsPriceParam.SpecsBean.class);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < specs.size(); i++){

            GoodsSpecsPriceParam.SpecsBean specsBean = specs.get(i);

            // Values are separated by commas with none in front, so "Red" and "L" become "Red,L".
            if (i == 0){
                sb.append(specsBean.getValue());
            }else {
                sb.append(",");
                sb.append(specsBean.getValue());
            }

        }

        helper.setText(R.id.tv_spec_confirm_order_goods_item, sb);

        // The count is shown after "x", so a count of 2 reads "x2".
        helper.setText(R.id.tv_count_confirm_order_goods_item, "x" + item.getCount());

        helper.setText(R.id.tv_model_confirm_order_goods_item, item.getUnitDesc());

        // The image is center-cropped and given 4 dp rounded corners, converted to pixels for the
        // screen density. The app logo is shown while the image loads.
        Glide.with(getContext()).load(item.getImage()).transform(new CenterCrop(),
                new RoundedCorners(SizeUtils.dp2px(4))).placeholder(R.mipmap.ic_logo).into((ImageView) helper.getView(R.id.iv_iamge_confirm_order_goods_item));

        TextView tvGiftTag = helper.getView(R.id.tv_gift_tag_confirm_order_goods_item);
        // Both branches set the visibility because rows are recycled. If only VISIBLE were set, a
        // reused row whose item has an isCost other than 1 would keep showing the tag.
        if (item.getIsCost() == 1){
            tvGiftTag.setVisibility(View.VISIBLE);
        }else {
            tvGiftTag.setVisibility(View.GONE);
        }

    }
}
