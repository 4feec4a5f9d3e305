/*
 * Binds one line item of a child order into a text-only row: the price in a bundled font, the
 * goods name, comma-joined spec values, the unit description, and a count whose label prefix
 * depends on the item's cost flag. Unlike OrderDetailChildRvAdapter, it loads no image and shows
 * no tag.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;

import java.util.List;

public class OrderDetailChild2RvAdapter extends BaseQuickAdapter<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {


    public OrderDetailChild2RvAdapter(@Nullable List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean> data) {
        super(R.layout.item_rv_order_detail_child2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean item) {
        // The typeface is created from the bundled asset each time a row is bound, and it is set
        // on the price view before the price text.
        Typeface bebasFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = helper.getView(R.id.tv_price_confirm_order_goods_item);
        tvPrice.setTypeface(bebasFont);

        // The price is concatenated after the yuan sign with no formatting, so a price of 12.5
        // shows as "¥12.5".
        tvPrice.setText("¥" + item.getPrice());
        helper.setText(R.id.tv_name_confirm_order_goods_item, item.getGoodsName());

        String mSpec = item.getSpecDesc();

        // The spec description is parsed as a JSON array of spec objects, and only each object's
        // value is used below.
        List<GoodsSpecsPriceParam.SpecsBean> specs = JSON.parseArray(mSpec, GoodsSpecsPriceParam.SpecsBean.class);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < specs.size(); i++){

            GoodsSpecsPriceParam.SpecsBean specsBean = specs.get(i);

            // A comma goes before every value except the first, so the values "Red" and "L"
            // produce "Red,L", and an empty array leaves the spec text empty.
            if (i == 0){
                sb.append(specsBean.getValue());
            }else {
                sb.append(",");
                sb.append(specsBean.getValue());
            }

        }

        helper.setText(R.id.tv_spec_confirm_order_goods_item, sb);
        helper.setText(R.id.tv_model_confirm_order_goods_item, item.getUnitDesc());

        // Only an isCost of exactly 1 picks the first of the two fixed label prefixes; any other
        // value picks the second. The count follows "x", so a count of 3 ends in "x3".
        if (item.getIsCost() == 1){
            helper.setText(R.id.tv_count_confirm_order_goods_item, "费用商品 x" + item.getCount());
        }else {
            helper.setText(R.id.tv_count_confirm_order_goods_item, "订单商品 x" + item.getCount());
        }
    }
}
