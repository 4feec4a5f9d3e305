/*
 * Renders one row per ledger entry of the fund-cost-detail response: business code, creation time,
 * document type, trade amount and a single balance. The balance shown depends on whether the cost
 * balance is zero. Rows are filled by the base adapter calling convert once per item.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.FundCostDetailApi;

import java.util.List;

public class FundCostDetailRvAdapter extends BaseQuickAdapter<FundCostDetailApi.Bean.DataBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public FundCostDetailRvAdapter(@Nullable List<FundCostDetailApi.Bean.DataBean.ItemsBean> data) {
        super(R.layout.item_rv_fund_cost_detail, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, FundCostDetailApi.Bean.DataBean.ItemsBean item) {
        helper.setText(R.id.tv_code_fund_cost_detail_item,item.getBizCode());
        helper.setText(R.id.tv_time_fund_cost_detail_item,item.getCreateTime());
        helper.setText(R.id.tv_type_fund_cost_detail_item,item.getDocType());
        // A "+" is joined to the amount by string concatenation whatever its value, so an amount
        // printed as 50.0 shows "+50.0".
        helper.setText(R.id.tv_amount_fund_cost_detail_item,"+"+item.getTradeAmount());

        double cashBalance = item.getCashBalance();
        double costBalance = item.getCostBalance();

        // A cost balance of exactly 0 selects the cash-balance label and value. Any other cost
        // balance, negative included, shows the cost-balance label and that value instead. For
        // example, cash 120.5 and cost 0 show "¥120.5", while cash 120.5 and cost 30.0 show
        // "¥30.0". Both branches set both views, so a recycled row never mixes labels.
        if (costBalance == 0) {
            helper.setText(R.id.tv_cash_type_fund_cost_detail_item,"现金余额");
            helper.setText(R.id.tv_cash_amount_fund_cost_detail_item,"¥"+cashBalance);
        } else {
            helper.setText(R.id.tv_cash_type_fund_cost_detail_item,"费用余额");
            helper.setText(R.id.tv_cash_amount_fund_cost_detail_item,"¥"+costBalance);
        }
    }
}
