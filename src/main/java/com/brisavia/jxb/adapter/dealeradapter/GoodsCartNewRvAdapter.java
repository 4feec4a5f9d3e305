/*
 * Binds one regular order-cart row: name, comma-joined spec values from JSON, unit text, minimum
 * order count, price in a custom font, count, rounded image, a selection tick and an optional
 * delete icon. Each conditional view is set in both branches on every bind. As a result, a
 * recycled row shows only the current item's state. Selection and deletability are read from flags
 * on the bean, so that state lives in the data list rather than in the views.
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
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;

import java.util.List;

public class GoodsCartNewRvAdapter extends BaseQuickAdapter<OrderCartApi.Bean.DataBean.OrderCartListBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsCartNewRvAdapter(@Nullable List<OrderCartApi.Bean.DataBean.OrderCartListBean> data) {
        super(R.layout.item_rv_goods_cart, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCartApi.Bean.DataBean.OrderCartListBean item) {
        helper.setText(R.id.tv_name_goods_cart_item,item.getName());

        String specDesc = item.getSpecDesc();
        // Here each spec object carries one value field, not a values list as in the gift adapter.
        List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);

        StringBuilder spec = new StringBuilder();
        // The null check sits in the loop condition, so a null parse result leaves the spec text
        // empty instead of throwing. For example, specs "Red" and "L" give "Red,L".
        for (int i = 0; specsBeans != null && i < specsBeans.size(); i++) {
            GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(i);
            if (i == 0) {
                spec.append(specsBean.getValue());
            } else {
                spec.append(",").append(specsBean.getValue());
            }

        }

        // The builder is passed directly as a CharSequence. An empty builder clears the previous
        // row's text.
        helper.setText(R.id.tv_spec_goods_cart_item,spec);


        helper.setText(R.id.tv_model_goods_cart_item,item.getUnitDesc());
        // The minimum order count is converted to text, so 10 shows "10" rather than being read as
        // a resource id.
        helper.setText(R.id.tv_min_order_num_goods_cart_item,String.valueOf(item.getMinOrderNums()));


        //修改字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/Bebas.ttf");
        TextView tvPrice = helper.getView(R.id.tv_price_goods_cart_item);
        tvPrice.setTypeface(typeface);
        // The price carries a yen prefix, so 8.0 shows "¥8.0".
        tvPrice.setText("¥" + item.getPrice());

        helper.setText(R.id.tv_goods_count_goods_cart_item,String.valueOf(item.getNums()));

        //商品图片
        ImageView mIvGoodsImage = helper.getView(R.id.iv_iamge_goods_cart_item);
        // Until the image loads, the logo placeholder shows. The loaded image is then cropped and
        // given 4dp rounded corners.
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(R.mipmap.ic_logo)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .into(mIvGoodsImage);

        //选择勾
        ImageView ivSelectGoodsCartItem = helper.getView(R.id.iv_select_goods_cart_item);
        // The tick image follows the item's check flag. Toggling selection therefore means
        // changing the bean and rebinding the row.
        if (item.isCheck()) {
            ivSelectGoodsCartItem.setImageResource(R.drawable.ic_select);
        } else {
            ivSelectGoodsCartItem.setImageResource(R.drawable.ic_unselect);
        }

        //是否显示删除按钮
        ImageView mIvDeleteItem = helper.getView(R.id.iv_delete_cart_goods);
        // GONE removes the icon's space entirely when the item cannot be deleted.
        if (item.isCanDelete()) {
            mIvDeleteItem.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteItem.setVisibility(View.GONE);
        }
    }
}
