/*
 * Binds one monthly account-statement entry into a row that can expand to show its detail figures.
 * convert fills the month and date-range header and sets the detail container and arrow from the
 * item's open flag. It also attaches a header click handler that flips that flag and the views
 * together. Because the open flag lives on the data item and not on the view, a recycled row
 * redraws in the state the user last left it. The confirm button shows only while the statement is
 * unconfirmed, and each of the ten money fields is shown with a yen prefix.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.AccountStatementApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

//对账单
public class AccountStatementRvAdapter extends BaseQuickAdapter<AccountStatementApi.Bean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public AccountStatementRvAdapter(List<AccountStatementApi.Bean.DataBean> data) {
        super(R.layout.item_rv_account_statement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountStatementApi.Bean.DataBean item) {
        helper.setText(R.id.tv_month_account_statement_item, item.getTradeMonth());
        helper.setText(R.id.tv_start_end_date_account_statement_item, item.getTimeDesc());
        ImageView ivOpenCloseStatement = helper.getView(R.id.iv_open_close_arrow_account_statement_item);
        RelativeLayout rltOpenCloseStatement = helper.getView(R.id.rlt_open_close_statement_detail);
        LinearLayout lltDetailContainerAccountSatementItem = helper.getView(R.id.llt_detail_container_account_statement_item);
        // Visibility is reset from the item on every bind, since a recycled holder may still carry
        // another row's expanded state.
        lltDetailContainerAccountSatementItem.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        ivOpenCloseStatement.setImageDrawable(getContext().getResources().getDrawable(item.isOpen() ? R.drawable.ic_top_arrow : R.drawable.ic_down_arrow));
        rltOpenCloseStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that comes too soon after the previous one is dropped, so a double tap
                // does not open the row and then close it straight away.
                if (BtnFastClickUtils.isFastClick()) return;

                // The flag on the item is updated along with the views, so the next bind of this
                // position shows the same state. The arrow points up when open and down when
                // closed.
                if (item.isOpen()) {
                    lltDetailContainerAccountSatementItem.setVisibility(View.GONE);
                    item.setOpen(false);
                    ivOpenCloseStatement.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_down_arrow));
                } else {
                    lltDetailContainerAccountSatementItem.setVisibility(View.VISIBLE);
                    item.setOpen(true);
                    ivOpenCloseStatement.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_top_arrow));

                }
            }
        });

        //是否确认对账单
        TextView tvConfirmStatementBtn = helper.getView(R.id.tv_confirm_statement_btn);
        // Any value other than 1, including 0, counts as unconfirmed and keeps the button visible.
        if (item.getIsConfirm() == 1) {
            tvConfirmStatementBtn.setVisibility(View.GONE);
        } else {
            tvConfirmStatementBtn.setVisibility(View.VISIBLE);
        }

        // Amounts are joined to the prefix exactly as the getters return them, so a value of
        // 1200.5 reads "¥1200.5" with no rounding or digit grouping applied here.
        helper.setText(R.id.tv_qcxjye, "¥" + item.getBeginCashBalance());
        helper.setText(R.id.tv_dkje, "¥" + item.getPaymentAmount());
        helper.setText(R.id.tv_fhje, "¥" + item.getDeliveryAmount());
        helper.setText(R.id.tv_wfhje, "¥" + item.getNoDeliveryAmount());
        helper.setText(R.id.tv_qmxjye, "¥" + item.getEndCashBalance());
        helper.setText(R.id.tv_qcfyye, "¥" + item.getBeginCostBalance());
        helper.setText(R.id.tv_szfyje, "¥" + item.getBookCostBalance());
        helper.setText(R.id.tv_fysy, "¥" + item.getCostExpense());
        helper.setText(R.id.tv_fytz, "¥" + item.getCostChange());
        helper.setText(R.id.tv_qmfyye, "¥" + item.getEndCostBalance());

        //是否对账完成
        int isReconcile = item.getIsReconcile();
        // Only a value of 1 shows the yes text; every other value shows no.
        if (isReconcile == 1) {
            helper.setText(R.id.tv_sfdz, "是");
        } else {
            helper.setText(R.id.tv_sfdz, "否");
        }

    }
}
