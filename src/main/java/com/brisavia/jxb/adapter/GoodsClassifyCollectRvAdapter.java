/*
 * Binds collected goods-classification entries, each showing a name, a count and a price-styled
 * amount, into rows through BaseQuickAdapter. The base adapter owns the list and calls convert for
 * each visible row, and LoadMoreModule adds its load-more paging support.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.GoodsClassifyCollectBean;

import java.util.List;

public class GoodsClassifyCollectRvAdapter extends BaseQuickAdapter<GoodsClassifyCollectBean, BaseViewHolder> implements LoadMoreModule {
    public GoodsClassifyCollectRvAdapter(List<GoodsClassifyCollectBean> data) {
        super(R.layout.item_rv_goods_classify_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsClassifyCollectBean item) {
        holder.setText(R.id.tv_name_goods_classify_collect_item, item.getName());
        // String.valueOf is needed because setText with an int would be taken as a resource id.
        holder.setText(R.id.tv_count_goods_classify_collect_item, String.valueOf(item.getCount()));

        // 设置价格字体为bebas.ttf
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = holder.getView(R.id.tv_amount_goods_classify_collect_item);
        tvPrice.setTypeface(typeface);
        // An amount of 99.9 shows as "¥99.9" in the Bebas face.
        tvPrice.setText("¥" + item.getAmount());
    }
}
