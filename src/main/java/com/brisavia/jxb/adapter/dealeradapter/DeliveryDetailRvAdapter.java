/*
 * Binds one delivery record into a row showing the business code, the creation time, the document
 * type and a trade amount that always carries a plus sign. A single balance line shows either the
 * cash balance or the cost balance, chosen by whether the cost balance is zero.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DeliveryDetailApi;

import java.util.List;

//发货明细
public class DeliveryDetailRvAdapter extends BaseQuickAdapter<DeliveryDetailApi.Bean.DataBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public DeliveryDetailRvAdapter(List<DeliveryDetailApi.Bean.DataBean.ItemsBean> data) {
        super(R.layout.item_rv_delivery_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryDetailApi.Bean.DataBean.ItemsBean item) {
        helper.setText(R.id.tv_code_delivery_detail_item, item.getBizCode());
        helper.setText(R.id.tv_time_delivery_detail_item, item.getCreateTime());
        helper.setText(R.id.tv_type_delivery_detail_item, item.getDocType());
        helper.setText(R.id.tv_amount_delivery_detail_item, "+" + item.getTradeAmount());

        double cashBalance = item.getCashBalance(); //现金余额
        double costBalance = item.getCostBalance(); //费用余额

        // This is an exact comparison with 0. A cost balance of 0 with a cash balance of 120.5
        // shows the cash-balance label and "¥120.5". Any non-zero cost balance, even a negative
        // one, shows the cost balance and its label instead.
        if (costBalance == 0) {
            helper.setText(R.id.tv_cash_type_delivery_detail_item, "现金余额");
            helper.setText(R.id.tv_cash_amount_delivery_detail_item, "¥" + cashBalance);
        } else {
            helper.setText(R.id.tv_cash_type_delivery_detail_item, "费用余额");
            helper.setText(R.id.tv_cash_amount_delivery_detail_item, "¥" + costBalance);
        }
    }
}
