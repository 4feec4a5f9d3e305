/*
 * Renders store rows in a paged list. Each row shows a bold-looking name, the code, the address
 * and up to three tag labels. Each tag label is hidden when its text is empty. A status icon is
 * loaded through Glide from app resources according to the exact status name.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.StoreListApi;

import java.util.List;

public class StoreRvAdapter extends BaseQuickAdapter<StoreListApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {

    public StoreRvAdapter(List<StoreListApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_store, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreListApi.Bean.DataBean.PageListBean bean) {
        TextView tvName = holder.getView(R.id.tv_name_shop_item);

        // Filling and stroking with width 1 thickens the name glyphs. The setting stays on this
        // TextView's paint for later binds.
        TextPaint paint = tvName.getPaint();
        paint.setStrokeWidth(1); // 画笔宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);   // 画笔样式 描边与填充




        tvName.setText(bean.getShopName());
        String customerTypeName = bean.getCustomerTypeName();
        TextView tvTag = holder.getView(R.id.tv_type_dealer_item);
        // GONE, not INVISIBLE, removes an empty tag from the layout, so the other tags close up.
        // Each branch sets visibility explicitly so that a recycled row does not keep an old
        // state.
        if(TextUtils.isEmpty(customerTypeName)){
            tvTag.setVisibility(View.GONE);
        }else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(customerTypeName);
        }

        String shopTagName = bean.getShopTagName();
        TextView tvStoreTag = holder.getView(R.id.tv_tag_store_item);
        if(TextUtils.isEmpty(shopTagName)){
            tvStoreTag.setVisibility(View.GONE);
        }else {
            tvStoreTag.setVisibility(View.VISIBLE);
            tvStoreTag.setText(shopTagName);
        }

        // Code and address are written unconditionally.
        holder.setText(R.id.tv_code_dealer_item,bean.getShopCode());

        holder.setText(R.id.tv_address_dealer_item,bean.getAddressDeatails());

        ImageView ivStatus = holder.getView(R.id.iv_store_status);
        String shopStatusName = bean.getShopStatusName();
        // Only these two exact status names load an icon. Any other value, including null, clears
        // the image view.
        if("正式门店".equals(shopStatusName)){
            Glide.with(getContext()).load(R.mipmap.ic_zhengshi_store).into(ivStatus);
        }else if ("临时门店".equals(shopStatusName)){
            Glide.with(getContext()).load(R.mipmap.ic_linshi_store).into(ivStatus);
        }else {
            // Clearing through Glide cancels any load pending on this view and empties it, so a
            // recycled row cannot show the previous store's icon.
            Glide.with(getContext()).clear(ivStatus);
        }

        TextView tvActivityTag = holder.getView(R.id.tv_activity_tag_store_item);
        String activityTag = bean.getActivityTag();
        // Null and empty activity tags are both treated as absent by TextUtils.isEmpty.
        if(TextUtils.isEmpty(activityTag)){
            tvActivityTag.setVisibility(View.GONE);
        }else {
            tvActivityTag.setVisibility(View.VISIBLE);
            tvActivityTag.setText(activityTag);
        }

    }

}
