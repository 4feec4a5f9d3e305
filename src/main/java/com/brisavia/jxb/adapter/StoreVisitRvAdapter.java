/*
 * Renders store rows for a visit list that can load more pages. Each row shows the name, tags,
 * status icon, code, address, a distance label and an already-marked badge. The distance comes
 * from the bean as a string of metres and is shown in metres below 1000 and in kilometres from
 * 1000 up. As in the store list, every optional view gets its visibility set on each bind, which
 * keeps recycled rows consistent.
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
import com.brisavia.jxb.utils.ArithUtil;

import java.util.List;

public class StoreVisitRvAdapter extends BaseQuickAdapter<StoreListApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {


    public StoreVisitRvAdapter(List<StoreListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_store_visit, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, StoreListApi.Bean.DataBean.PageListBean bean) {
        TextView tvName = holder.getView(R.id.tv_name_shop_item);

        TextPaint paint = tvName.getPaint();
        paint.setStrokeWidth(1); // 画笔宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);   // 画笔样式 描边与填充


        tvName.setText(bean.getShopName());

        String customerTypeName = bean.getCustomerTypeName();
        TextView tvTag = holder.getView(R.id.tv_type_dealer_item);
        // Empty or null type names remove the label with GONE, and present names make it visible
        // again in case the holder was recycled from a row that hid it.
        if(TextUtils.isEmpty(customerTypeName)){
            tvTag.setVisibility(View.GONE);
        }else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(customerTypeName);
        }

        String shopTagName = bean.getShopTagName();
        TextView tvShopTag = holder.getView(R.id.tv_shop_tag_item);
        if(TextUtils.isEmpty(shopTagName)){
            tvShopTag.setVisibility(View.GONE);
        }else {
            tvShopTag.setVisibility(View.VISIBLE);
            tvShopTag.setText(shopTagName);
        }

        ImageView ivStatus = holder.getView(R.id.iv_store_status_item);
        String shopStatusName = bean.getShopStatusName();
        // The icon is set only for the two known statuses. Other values clear the view.
        if("正式门店".equals(shopStatusName)){
            Glide.with(getContext()).load(R.mipmap.ic_zhengshi_store).into(ivStatus);
        }else if ("临时门店".equals(shopStatusName)){
            Glide.with(getContext()).load(R.mipmap.ic_linshi_store).into(ivStatus);
        }else {
            Glide.with(getContext()).clear(ivStatus);
        }

        holder.setText(R.id.tv_code_dealer_item,bean.getShopCode());

        bean.getLat();
        bean.getLon();

        String distance = bean.getDistance();
        // A missing distance writes an empty string so a recycled row drops its old distance.
        if(TextUtils.isEmpty(distance)){
            holder.setText(R.id.tv_distance_dealer_item,"");
        }else {
            double dis = Double.parseDouble(distance);
            // Exactly zero skips the formatter and writes a fixed "0.00m".
            if(dis == 0){
                holder.setText(R.id.tv_distance_dealer_item, "0.00m");
            }else if(dis<1000){
                holder.setText(R.id.tv_distance_dealer_item,ArithUtil.getTwoPointDouble(dis)+"m");
            }else {
                holder.setText(R.id.tv_distance_dealer_item,ArithUtil.div(dis,1000,2)+"km");
            }
        }
        holder.setText(R.id.tv_address_dealer_item,bean.getAddressDeatails());

        String markStatus = bean.getMarkStatus();
        TextView tvAlreadyMark = holder.getView(R.id.tv_already_mark);
        // Only the exact string "已标注" shows the badge. Null or any other value hides it with GONE.
        if("已标注".equals(markStatus)){
            tvAlreadyMark.setVisibility(View.VISIBLE);
        }else {
            tvAlreadyMark.setVisibility(View.GONE);
        }

    }

}
