/*
 * Lists customers (stores) under a write-off application, one item_rv_cancellation_apply_customer
 * row each, showing the store name in faux bold, the address and the execution time with a fixed
 * label; LoadMoreModule lets the owning screen page in more stores.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.WriteoffRecordCustomerPageApi;

import java.util.List;

public class CancellationApplyCustomerRvAdapter extends BaseQuickAdapter<WriteoffRecordCustomerPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public CancellationApplyCustomerRvAdapter(List<WriteoffRecordCustomerPageApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_cancellation_apply_customer, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, WriteoffRecordCustomerPageApi.Bean.DataBean.PageListBean data) {
        TextView tvStoreName = (TextView) holder.getView(R.id.tv_store_name_apply_customer_item);
        // Stroking the filled glyphs by 1 pixel gives the store name a bold look without a bold
        // typeface; the setting stays on this TextView when the row is recycled.
        TextPaint paint = tvStoreName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvStoreName.setText(data.getShopName());

        holder.setText(R.id.tv_address_apply_customer_item, data.getAddressDeatails());

        // The label keeps a space after its colon, so time T shows as "执行时间: T".
        holder.setText(R.id.tv_period_apply_customer_item, "执行时间: " + data.getCreateTime());
    }
}
