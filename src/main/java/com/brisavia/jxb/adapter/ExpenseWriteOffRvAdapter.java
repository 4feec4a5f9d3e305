/*
 * Renders expense write-off plan cards with plan name, state label, plan type, execution period
 * and three amounts drawn in a bundled font. Which action buttons appear at the bottom of the
 * cards depends on a comma-separated list of button ids read from MMKV under "EXPENSE_CHECK_BTN"
 * in the constructor; convert only reads the three resulting flags, so the button visibility is
 * the same for every row of the adapter.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ExpenseWriteOffPageApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * @Description 报销核销的rv适配器
 */
public class ExpenseWriteOffRvAdapter extends BaseQuickAdapter<
        ExpenseWriteOffPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Each flag turns true when its id appears in the stored list and otherwise stays at the
     * default false.
     */
    private boolean canApply;
    private boolean canWatchRecord;
    private boolean canCloseApply;

    public ExpenseWriteOffRvAdapter(List<ExpenseWriteOffPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_expense_write_off, data);
        // A missing key yields "", which skips parsing and leaves all three flags false.
        String btnId = MMKV.defaultMMKV().decodeString("EXPENSE_CHECK_BTN", "");
        if (!TextUtils.isEmpty(btnId)) {
            String[] btnIds = btnId.split(",");
            // For the stored value "14,23" the loop sets canWatchRecord and canApply and leaves
            // canCloseApply false; ids outside the three checked values and repeated ids change
            // nothing further.
            for (int i = 0; i < btnIds.length; i++) {
                String s = btnIds[i];
                if ("23".equals(s)) {
                    canApply = true;
                } else if ("14".equals(s)) {
                    canWatchRecord = true;
                } else if ("15".equals(s)) {
                    canCloseApply = true;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpenseWriteOffPageApi.Bean.DataBean.PageListBean item) {
        // The Bebas typeface is loaded from the app's assets on each bind and applied to the three
        // amount views below.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        holder.setText(R.id.tv_plan_name_write_off_item, item.getPlanName());
        int writeoffState = item.getWriteoffState();
        // Only states 1 and 2 have labels. Any other value clears the state text.
        if (writeoffState == 1) {
            holder.setText(R.id.tv_state_write_off_item, "核销中");
        } else if (writeoffState == 2) {
            holder.setText(R.id.tv_state_write_off_item, "已核销");
        } else {
            holder.setText(R.id.tv_state_write_off_item, "");
        }
        holder.setText(R.id.tv_plan_type_write_off_item, item.getPlanTypeName());
        holder.setText(R.id.tv_execution_cycle_write_off_item, "执行周期:" + item.getStartTime() + "至" + item.getEndTime());
        TextView yssqAmount = (TextView) holder.getView(R.id.tv_yssq_amount_write_off_item);
        yssqAmount.setTypeface(typeface);
        // Appending "" turns the amount into its string form, so the view shows the value exactly
        // as the getter returns it.
        yssqAmount.setText(item.getYssqAmount() + "");
        TextView spzAmount = (TextView) holder.getView(R.id.tv_spz_amount_write_off_item);
        spzAmount.setTypeface(typeface);
        spzAmount.setText(item.getSpzAmount() + "");
        TextView ytgAmount = (TextView) holder.getView(R.id.tv_ytg_amount_write_off_item);
        ytgAmount.setTypeface(typeface);
        // The leading "/" is part of this view's own text, so a value whose string form is 1000 is
        // shown as "/1000".
        ytgAmount.setText("/" + item.getYtgAmount());

        View viewLine = holder.getView(R.id.view_line_write_off_item);
        LinearLayout lltBottomItem = (LinearLayout) holder.getView(R.id.llt_bottom_item_write_off_item);

        TextView tvApply = (TextView) holder.getView(R.id.tv_cancellation_apply_write_off_item);
        TextView tvCancellationRecord = (TextView) holder.getView(R.id.tv_cancellation_record_write_off_item);
        TextView tvCloseApply = (TextView) holder.getView(R.id.tv_close_apply_write_off_item);
        // With no permitted action the separator turns INVISIBLE, keeping its space, while the
        // whole button bar collapses with GONE.
        if (!canApply && !canWatchRecord && !canCloseApply) {
            viewLine.setVisibility(View.INVISIBLE);
            lltBottomItem.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            lltBottomItem.setVisibility(View.VISIBLE);
            // Individual buttons use INVISIBLE rather than GONE, so a permitted button keeps its
            // slot in the bar even when its neighbours are hidden.
            if (canApply) {
                tvApply.setVisibility(View.VISIBLE);
            } else {
                tvApply.setVisibility(View.INVISIBLE);
            }

            if (canWatchRecord) {
                tvCancellationRecord.setVisibility(View.VISIBLE);
            } else {
                tvCancellationRecord.setVisibility(View.INVISIBLE);
            }

            if (canCloseApply) {
                tvCloseApply.setVisibility(View.VISIBLE);
            } else {
                tvCloseApply.setVisibility(View.INVISIBLE);
            }
        }
    }
}
