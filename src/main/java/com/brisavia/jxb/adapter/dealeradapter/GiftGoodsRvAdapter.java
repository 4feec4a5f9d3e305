/*
 * Binds one gift row of the order cart: name, spec text, unit text, price in a custom font, count
 * and a rounded product image. The spec text is built on every bind by parsing the item's JSON
 * spec description with fastjson into FeeGoodsSpecBean objects. The first value of each bean is
 * then joined with commas. When no spec text results, the spec view is hidden but keeps its place
 * in the layout.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.brisavia.jxb.bean.FeeGoodsSpecBean;

import java.util.List;

public class GiftGoodsRvAdapter extends BaseQuickAdapter<OrderCartApi.Bean.DataBean.OrderCartListBean, BaseViewHolder> implements LoadMoreModule {

    public GiftGoodsRvAdapter(@Nullable List<OrderCartApi.Bean.DataBean.OrderCartListBean> data) {
        super(R.layout.item_rv_goods_cart_gift, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCartApi.Bean.DataBean.OrderCartListBean item) {
        helper.setText(R.id.tv_name_goods_cart_item,item.getName());

        // specDesc is read as a JSON array of spec objects, each carrying a values list.
        String specDesc = item.getSpecDesc();
        TextView tvSpecGoodsCartItem = helper.getView(R.id.tv_spec_goods_cart_item);
        // A null parse result is handled by the outer else branch, which hides the spec view.
        List<FeeGoodsSpecBean> fastParse = JSON.parseArray(specDesc, FeeGoodsSpecBean.class);
        if (fastParse != null) {
            StringBuilder spec = new StringBuilder();
            // Each spec contributes its first value. From the second spec on, a comma is written
            // before the value even when that spec's values are empty. So specs ["Red"], [] and
            // ["L"] give "Red,,L". getValues must not return null.
            for (int i = 0; i < fastParse.size(); i++) {
                FeeGoodsSpecBean feeGoodsSpecBean = fastParse.get(i);
                if (i == 0) {
                    List<String> values = feeGoodsSpecBean.getValues();
                    if (values.size() > 0) {
                        spec.append(values.get(0));
                    }
                } else {
                    spec.append(",");
                    List<String> values = feeGoodsSpecBean.getValues();
                    if (values.size() > 0) {
                        spec.append(values.get(0));
                    }
                }
            }

            // TextUtils.isEmpty accepts the StringBuilder as a CharSequence. Visibility is set in
            // every branch so a recycled row cannot show a previous item's spec. When hidden, the
            // old text stays but is not drawn.
            if (TextUtils.isEmpty(spec)) {
                tvSpecGoodsCartItem.setVisibility(View.INVISIBLE);
            } else {
                tvSpecGoodsCartItem.setVisibility(View.VISIBLE);
                tvSpecGoodsCartItem.setText(spec);
            }

        } else {
            tvSpecGoodsCartItem.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_model_goods_cart_item,item.getUnitDesc());


        //修改字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/Bebas.ttf");
        TextView tvPrice = helper.getView(R.id.tv_price_goods_cart_item);
        tvPrice.setTypeface(typeface);
        // The price is prefixed with a yen sign, so 12.5 shows "¥12.5".
        tvPrice.setText("¥" + item.getPrice());

        // The count is converted to text before binding, so it is not taken as a resource id.
        helper.setText(R.id.tv_goods_count_goods_cart_item,String.valueOf(item.getNums()));

        //商品图片
        ImageView mIvGoodsImage = helper.getView(R.id.iv_iamge_goods_cart_item);
        // Glide shows the logo mipmap until the image URL loads. It then center-crops the image to
        // the view and rounds its corners with a 4dp radius, converted to pixels for the device
        // density.
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(R.mipmap.ic_logo)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .into(mIvGoodsImage);

        //选择勾
        ImageView ivSelectGoodsCartItem = helper.getView(R.id.iv_select_goods_cart_item);
    }
}
