/*
 * Binds each cart item to one list row: name, unit text, a yen-prefixed price in a font loaded
 * from the app's assets, a rounded thumbnail, a check icon, and a nested two-column grid built
 * from the item's goods items. BaseQuickAdapter calls convert once per bind. Every view convert
 * touches is set on every path, so a recycled row never keeps the previous item's state.
 * Implementing LoadMoreModule lets the library's load-more support be attached to this adapter.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;

import java.util.List;

public class SelectFeeGoodsV3RvAdapter extends BaseQuickAdapter<FeeGoodsAddCartsBean, BaseViewHolder> implements LoadMoreModule {
    public SelectFeeGoodsV3RvAdapter(List<FeeGoodsAddCartsBean> data) {
        super(R.layout.item_rv_select_fee_goods_v3, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeeGoodsAddCartsBean item) {
        holder.setText(R.id.tv_name_goods_cart_item, item.getGoodsName());
        holder.setText(R.id.tv_model_goods_cart_item, item.getUnitDesc());

        //设置金额字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = holder.getView(R.id.tv_price_goods_cart_item);
        tvPrice.setTypeface(typeface);
        // The yen sign is joined to whatever getPrice returns, with no number formatting applied
        // here.
        tvPrice.setText("¥" + item.getPrice());
        //加载图片
        Glide.with(getContext())
                .load(item.getGoodsImageUrl())
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4f)))
                .placeholder(R.mipmap.ic_logo)
                .into(((ImageView) holder.getView(R.id.iv_iamge_goods_cart_item)));
        //加载选中状态
        ImageView imageView = holder.getView(R.id.iv_select_goods_cart_item);
        if (item.isCheck()) {
            imageView.setImageResource(R.drawable.ic_select);
        } else {
            imageView.setImageResource(R.drawable.ic_unselect);
        }
        //加载多规格
        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = item.getGoodsItems();
        RecyclerView childRv = holder.getView(R.id.rv_fee_goods_model_child);
        childRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A new layout manager and child adapter are created on every bind, so the nested grid
        // always shows this item's goods items, two cells per grid row.
        childRv.setAdapter(new FeeGoodsSpecCountRvAdapter(goodsItems));

    }
}
