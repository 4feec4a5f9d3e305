/*
 * Binds one goods line of the order-confirmation list. The row shows the price in the bundled
 * Bebas font, the name, the comma-joined spec values, the quantity prefixed with x, the unit, a
 * rounded image and a gift tag. It reads the same order item type as the second allocation adapter
 * but uses its own row layout. Each bind sets every view from the item, so recycled rows carry
 * nothing over.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.SubmitOrderParam;

import java.util.List;

//确认订单商品
public class ConfirmOrderGoodsRvAdapter extends BaseQuickAdapter<SubmitOrderParam.ChildOrdersBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public ConfirmOrderGoodsRvAdapter(List<SubmitOrderParam.ChildOrdersBean.ItemsBean> data) {
        super(R.layout.item_rv_confirm_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderParam.ChildOrdersBean.ItemsBean item) {
        // The Bebas face is applied only to the price view; the other texts keep the layout's
        // font.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPriceConfirmOrderGoodsItem = helper.getView(R.id.tv_price_confirm_order_goods_item);
        tvPriceConfirmOrderGoodsItem.setTypeface(face);
        tvPriceConfirmOrderGoodsItem.setText("¥" + item.getPrice());

        helper.setText(R.id.tv_name_confirm_order_goods_item, item.getGoodsName());

        //规格值列表
        List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues = item.getSpecValues();

        StringBuilder builder = new StringBuilder();
        // A comma comes before every value after the first, so the three values a, b and c read
        // "a,b,c".
        for (int i = 0; i < specValues.size(); i++) {
            SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean specValuesBean = specValues.get(i);
            if (i == 0) {
                builder.append(specValuesBean.getValue());
            } else {
                builder.append(",");
                builder.append(specValuesBean.getValue());
            }
        }
        helper.setText(R.id.tv_spec_confirm_order_goods_item, builder);
        // The quantity shows as "x" plus nums, so 3 reads "x3".
        helper.setText(R.id.tv_count_confirm_order_goods_item, "x" + item.getNums());
        helper.setText(R.id.tv_model_confirm_order_goods_item, item.getUnitDesc());

        // The center crop runs before the 4dp rounded corners, so the corners are cut from the
        // already-cropped image. The logo is the placeholder while the image loads.
        Glide.with(getContext()).load(item.getImage())
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.mipmap.ic_logo)
                .into((ImageView) helper.getView(R.id.iv_iamge_confirm_order_goods_item));


        //是否是赠送商品
        TextView tvGiftTag = helper.getView(R.id.tv_gift_tag_confirm_order_goods_item);
        // Only an isCost of 1 marks a gift. The else branch hides the tag so a reused row does not
        // keep it.
        if (item.getIsCost() == 1) {
            tvGiftTag.setVisibility(View.VISIBLE);
        } else {
            tvGiftTag.setVisibility(View.GONE);
        }

    }
}
