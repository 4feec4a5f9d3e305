/*
 * Binds one cash-balance ledger entry into a row. The row shows a title made of the fund item and
 * the income-or-expense type joined by a dash, the business code, the trade date and a signed
 * amount. The type string chooses both the sign and the color of the amount.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CashBalanceDetailApi;

import java.util.List;

//资金余额明细
public class CashBalanceDetailRvAdapter extends BaseQuickAdapter<CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean, BaseViewHolder> implements LoadMoreModule {

    public CashBalanceDetailRvAdapter(List<CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean> data) {
        super(R.layout.item_rv_cash_balance_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean item) {
        String incomeExpenseType = item.getIncomeExpenseType();
        // For a fund item A and the income type, the title reads "A-收入".
        helper.setText(R.id.tv_name_cash_balance_detail_item, item.getFundItem() + "-" + incomeExpenseType);
        helper.setText(R.id.tv_code_cash_balance_detail_item, item.getBizCode());
        helper.setText(R.id.tv_time_cash_balance_detail_item, item.getTradeDate());

        TextView tvAmountCashBalanceDetailItem = helper.getView(R.id.tv_amount_cash_balance_detail_item);
        // Income is drawn in orange with a plus sign. Expense uses the dark text color with a
        // minus sign and takes its figure from getNoDeliveryAmount. Any other type leaves the
        // amount view's text and color as they were.
        if ("收入".equals(incomeExpenseType)) {
            tvAmountCashBalanceDetailItem.setTextColor(getContext().getResources().getColor(R.color.color_orange));
            tvAmountCashBalanceDetailItem.setText("+" + item.getCashAmount());
        } else if ("支出".equals(incomeExpenseType)) {
            tvAmountCashBalanceDetailItem.setTextColor(getContext().getResources().getColor(R.color.color_33));
            tvAmountCashBalanceDetailItem.setText("-" + item.getNoDeliveryAmount());
        }
    }
}
