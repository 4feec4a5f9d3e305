/*
 * Binds one cost-balance ledger entry into the same row layout as the cash-balance list. The row
 * shows a title made of the cost item and the income-or-expense type, the business code, the trade
 * date and a signed amount. The type string picks the sign and the color.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CostBalanceDetailApi;

import java.util.List;

//费用余额明细
public class CostBalanceDetailRvAdapter extends BaseQuickAdapter<CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean, BaseViewHolder> implements LoadMoreModule {

    public CostBalanceDetailRvAdapter(List<CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean> data) {
        super(R.layout.item_rv_cash_balance_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean item) {
        String incomeExpenseType = item.getIncomeExpenseType();
        // Because this adapter shares the cash-balance layout, the cash-named view ids hold the
        // cost values here.
        helper.setText(R.id.tv_name_cash_balance_detail_item, item.getCostItem() + "-" + incomeExpenseType);
        helper.setText(R.id.tv_code_cash_balance_detail_item, item.getBizCode());
        helper.setText(R.id.tv_time_cash_balance_detail_item, item.getTradeDate());

        TextView tvAmountCashBalanceDetailItem = helper.getView(R.id.tv_amount_cash_balance_detail_item);
        // Income is shown in orange with a plus sign and uses the change amount. Expense is shown
        // in the dark color with a minus sign and uses getNoDeliveryAmount. Any other type leaves
        // the amount view as it was at its last bind.
        if ("收入".equals(incomeExpenseType)) {
            tvAmountCashBalanceDetailItem.setTextColor(getContext().getResources().getColor(R.color.color_orange));
            tvAmountCashBalanceDetailItem.setText("+" + item.getChangeAmount());
        } else if ("支出".equals(incomeExpenseType)) {
            tvAmountCashBalanceDetailItem.setTextColor(getContext().getResources().getColor(R.color.color_33));
            tvAmountCashBalanceDetailItem.setText("-" + item.getNoDeliveryAmount());
        }
    }
}
