/*
 * Renders a ranked list of goods. Each row shows the name, unit, stock, minimum order count, price
 * in a custom asset font, a sales label and a rounded, cropped product image. The first three
 * layout positions also show a rank icon. The image transformation is built once in the
 * constructor and reused for every row.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Typeface;
import android.view.View;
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
import com.brisavia.jxb.api.GoodsTopTenApi;

import java.util.List;

public class TopTenGoodsRvAdapter extends BaseQuickAdapter<GoodsTopTenApi.Bean.DataBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Built once and shared by every image load. It center-crops and then rounds the corners with
     * an 8 dp radius, converted to pixels through SizeUtils.dp2px.
     */
    private final RequestOptions options;
    public TopTenGoodsRvAdapter(List<GoodsTopTenApi.Bean.DataBean> data) {
        super(R.layout.item_rv_goods_page, data);
        this.options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(SizeUtils.dp2px(8))));

    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsTopTenApi.Bean.DataBean bean) {
        holder.setText(R.id.tv_name_goods_page_item,bean.getName());
        holder.setText(R.id.tv_model_goods_category_item,bean.getUnitDesc());
        // Numbers go through String.valueOf because setText with a bare int would be taken as a
        // string resource id.
        holder.setText(R.id.tv_stock_goods_category_item,String.valueOf(bean.getStock()));
        holder.setText(R.id.tv_min_order_nums_goods_category_item,String.valueOf(bean.getMinOrderNums()));

        // The typeface is loaded from the app's assets on every bind, then used only for the
        // price, which is prefixed with the yuan sign.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = holder.getView(R.id.tv_price_goods_category_item);
        tvPrice.setTypeface(typeface);
        tvPrice.setText("¥"+bean.getPrice());

        // The sales label wraps the buy count with fixed text and a trailing plus sign, for
        // example 120 becomes the label text, 120 and "+".
        holder.setText(R.id.tv_sale_amount_goods_categpry_item,"热销"+bean.getBuyCount()+"+");

        // The image is loaded with the shared options, so the crop and corner rounding apply to
        // every product picture.
        Glide.with(getContext()).load(bean.getImage()).centerCrop().
                apply(options).
                into((ImageView) holder.getView(R.id.iv_pic_goods_page_item));
        ImageView ivTop = holder.getView(R.id.iv_top_icon_top_ten_item);
        // The rank comes from the holder's layout position, not from the data. Positions 0, 1 and
        // 2 load the first, second and third rank icons. Any later position hides the icon with
        // GONE.
        int position = holder.getLayoutPosition();
        if(position==0){
            ivTop.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.mipmap.ic_top_one).into(ivTop);
        }else if(position==1){
            ivTop.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.mipmap.ic_top_two).into(ivTop);
        }else if(position==2){
            ivTop.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.mipmap.ic_top_three).into(ivTop);
        }else {
            ivTop.setVisibility(View.GONE);
        }
    }

}
