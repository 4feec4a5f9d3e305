/*
 * Binds the paged dealer list returned by DealerListApi into item_rv_dealer rows. Its convert
 * mirrors the order-time dealer adapter: name thickened by stroke, customer type badge shown only
 * when non-empty, then code and address; LoadMoreModule lets the list request and append further
 * pages.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerListApi;

import java.util.List;

/**
 * @Description 经销商列表
 */
public class DealerRvAdapter extends BaseQuickAdapter<
                                    DealerListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public DealerRvAdapter(List<DealerListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_dealer, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DealerListApi.Bean.DataBean.PageListBean item) {

        TextView tvName = holder.getView(R.id.tv_name_dealer_item);
        TextPaint tpName = tvName.getPaint();
        // A width-1 outline drawn together with the fill makes the dealer name read as bold.
        tpName.setStrokeWidth(1f);
        tpName.setStyle(Paint.Style.FILL_AND_STROKE);
        tvName.setText(item.getDealerName());
        String customerTypeName = item.getCustomerTypeName();
        TextView tvType = holder.getView(R.id.tv_type_dealer_item);
        // TextUtils.isEmpty covers both null and "", and setting visibility in both branches keeps
        // recycled rows from inheriting a hidden or shown badge from an earlier item.
        if (TextUtils.isEmpty(customerTypeName)){
            tvType.setVisibility(View.GONE);
        }else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(customerTypeName);
        }
        holder.setText(R.id.tv_code_dealer_item,item.getDealerCode());

        holder.setText(R.id.tv_address_dealer_item,item.getEnterpriseAddress());

    }
}
