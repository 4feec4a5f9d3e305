/*
 * Binds goods-list rows through BaseQuickAdapter, each with a name, unit, stock, minimum order
 * quantity, a price in the Bebas font, a sales label and a rounded picture. One set of image
 * options is built in the constructor and shared by every bind. LoadMoreModule adds the base
 * adapter's paging support.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsPageApi;

import java.util.List;

public class GoodsPageRvAdapter extends BaseQuickAdapter<GoodsPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Built once and reused for every image load: a center crop followed by corners rounded to
     * 8dp, which SizeUtils converts to pixels for the device density.
     */
    private final RequestOptions options;

    public GoodsPageRvAdapter(List<GoodsPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_goods_page, data);

        options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(SizeUtils.dp2px(8))));
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsPageApi.Bean.DataBean.PageListBean item) {
        holder.setText(R.id.tv_name_goods_page_item, item.getName());
        holder.setText(R.id.tv_model_goods_category_item, item.getUnitDesc());
        // Stock and minimum order count go through String.valueOf so setText does not treat them
        // as resource ids.
        holder.setText(R.id.tv_stock_goods_category_item, String.valueOf(item.getStock()));
        holder.setText(R.id.tv_min_order_nums_goods_category_item, String.valueOf(item.getMinOrderNums()));

        // 设置价格字体为bebas.ttf
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = holder.getView(R.id.tv_price_goods_category_item);
        tvPrice.setTypeface(typeface);
        tvPrice.setText("¥" + item.getPrice());

        // A buy count of 120 shows as "热销120+".
        holder.setText(R.id.tv_sale_amount_goods_categpry_item, "热销" + item.getBuyCount() + "+");
        // Glide.with(getContext()) binds the load to the adapter's context, and the shared options
        // give the picture its rounded corners.
        Glide.with(getContext()).load(item.getImage())
                .centerCrop()
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic_goods_page_item));

    }


}
