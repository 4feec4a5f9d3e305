/*
 * Keeps its own ParamBean holding the date type, date range and customer, shows them on two rows,
 * and changes them through a period list, a two-date picker or a dealer list. Every change goes
 * through bean and then showValues. Reset overwrites bean with defaults, and both reset and
 * confirm hand that same object to the listener. Layout and listeners are set up in the
 * constructor, so the dialog works right after construction, and the listener must be set before
 * reset or confirm is tapped.
 */
package com.brisavia.jxb.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.bean.ExpenseWriteOffParam;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 费用核销的高级筛选: 时间(今日、近7日…或自选起止日期)和客户(经销商). 重置交回默认值(本月、不限客户),
 * 确定交回所选.
 */
public class ExpenseWriteOffFilterDialog extends Dialog implements View.OnClickListener {

    //dateType 1..6 对应的时间段; 0 表示自选起止日期
    private static final String[] DATE_NAMES = {"今日", "近7日", "本月", "近3月", "近6月", "近1年", "自选日期"};
    private final List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    private final ExpenseWriteOffParam.ParamBean bean = new ExpenseWriteOffParam.ParamBean();
    private final TextView tvDate, tvCustomer;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset(ExpenseWriteOffParam.ParamBean bean);

        void onClickConfirm(ExpenseWriteOffParam.ParamBean bean);
    }

    public ExpenseWriteOffFilterDialog(Context context, ExpenseWriteOffParam.ParamBean paramBean, List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_filter_expense_write_off);
        // A null dealer list becomes an empty one, so the customer row shows a toast instead of a
        // picker.
        this.dealerDatas = dealerDatas == null ? new ArrayList<>() : dealerDatas;
        // Only these five fields are copied, and edits never touch paramBean.
        bean.setDateType(paramBean.getDateType());
        bean.setStartTime(paramBean.getStartTime());
        bean.setEndTime(paramBean.getEndTime());
        bean.setCustomerId(paramBean.getCustomerId());
        bean.setCustomerName(paramBean.getCustomerName());
        tvDate = findViewById(R.id.tv_date_filter_expense_write_off);
        tvCustomer = findViewById(R.id.tv_customer_filter_expense_write_off);
        for (int id : new int[]{R.id.iv_close_filter_expense_write_off, R.id.tv_date_filter_expense_write_off, R.id.tv_customer_filter_expense_write_off,
                R.id.tv_reset_filter_expense_write_off, R.id.tv_confirm_filter_expense_write_off}) {
            findViewById(id).setOnClickListener(this);
        }
        showValues();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    private void showValues() {
        int dateType = bean.getDateType();
        // Preset types index DATE_NAMES[dateType - 1]; for example, 3 gives index 2, 本月. Type 0 or
        // any other value shows the chosen range, or 全部 when no start time is set.
        if (dateType >= 1 && dateType <= 6) {
            tvDate.setText(DATE_NAMES[dateType - 1]);
        } else {
            tvDate.setText(TextUtils.isEmpty(bean.getStartTime()) ? "全部" : bean.getStartTime() + "~" + bean.getEndTime());
        }
        tvCustomer.setText(TextUtils.isEmpty(bean.getCustomerName()) ? "全部" : bean.getCustomerName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_filter_expense_write_off) {
            dismiss();
        } else if (id == R.id.tv_date_filter_expense_write_off) {
            new AlertDialog.Builder(getContext()).setTitle("时间").setItems(DATE_NAMES, (d, which) -> {
                // Positions 0 to 5 are presets, stored as which + 1 with any custom range cleared.
                // Position 6, 自选日期, opens the two-date picker instead.
                if (which < 6) {
                    bean.setDateType(which + 1);
                    bean.setStartTime("");
                    bean.setEndTime("");
                    showValues();
                    return;
                }
                Calendar c = Calendar.getInstance();
                // dateType becomes 0 only when the picker is confirmed, so cancelling it keeps the
                // earlier choice and labels.
                new DoubleDatePickerDialog(getContext(), 0, (sp, sy, sm, sd, ep, ey, em, ed) -> {
                    bean.setDateType(0);
                    bean.setStartTime(String.format("%d-%02d-%02d", sy, sm + 1, sd));
                    bean.setEndTime(String.format("%d-%02d-%02d", ey, em + 1, ed));
                    showValues();
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
            }).show();
        } else if (id == R.id.tv_customer_filter_expense_write_off) {
            if (dealerDatas.isEmpty()) {
                Toaster.show("暂无客户");
                return;
            }
            String[] names = new String[dealerDatas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = dealerDatas.get(i).getDealerName();
            }
            new AlertDialog.Builder(getContext()).setTitle("客户").setItems(names, (d, which) -> {
                // dealerDatas and names share positions, so which selects both the dealer id and
                // its label.
                bean.setCustomerId(dealerDatas.get(which).getDealerId());
                bean.setCustomerName(names[which]);
                showValues();
            }).show();
        } else if (id == R.id.tv_reset_filter_expense_write_off) {
            // Writes the defaults into bean itself and hands it over. showValues is not called
            // here, so the rows keep their previous text while the dialog stays open.
            bean.setDateType(3);
            bean.setStartTime("");
            bean.setEndTime("");
            bean.setCustomerId("");
            bean.setCustomerName("");
            listener.onClickReset(bean);
        } else if (id == R.id.tv_confirm_filter_expense_write_off) {
            listener.onClickConfirm(bean);
        }
    }
}
