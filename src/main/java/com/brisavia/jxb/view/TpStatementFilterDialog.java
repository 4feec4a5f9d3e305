/*
 * Keeps its own bean, seeded from the given filters, and shows each filter as a label. Dealer and
 * plan taps list the given beans; state taps list fixed three-entry arrays. Each pick goes through
 * choose, updates the bean and redraws the labels. Reset clears the bean before passing it on,
 * while confirm passes it as it is; neither closes the dialog. paramBean must not be null, and the
 * listener must be set before reset or confirm.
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
import com.brisavia.jxb.api.ActivityExecutionApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.bean.TpStatementParam;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * TP对账单的高级筛选: 经销商、活动方案、上报/稽查/核销状态(-1 为全部). 重置交回不限的条件, 确定交回所选.
 */
public class TpStatementFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Index 0 stands for state -1, so state s shows the entry at s + 1: state 1 shows 已上报 at index
     * 2. The state fields must stay within -1 to 1.
     */
    private static final String[] RECORD_STATES = {"全部", "未上报", "已上报"};
    private static final String[] INSPECTION_STATES = {"全部", "未稽查", "已稽查"};
    private static final String[] WRITEOFF_STATES = {"全部", "未核销", "已核销"};
    private final List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    private final List<ActivityExecutionApi.Bean.DataBean.PageListBean> planDatas;
    private final TpStatementParam.ParamBean bean = new TpStatementParam.ParamBean();
    /**
     * The plan name is held here because the bean keeps only the plan id. It stays null, shown as
     * 全部, when no given plan matches that id.
     */
    private String planName;
    private final TextView tvDealer, tvPlan, tvRecordState, tvInspectionState, tvWriteoffState;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset(TpStatementParam.ParamBean paramBean);

        void onClickConfirm(TpStatementParam.ParamBean paramBean);
    }

    public TpStatementFilterDialog(Context context, TpStatementParam.ParamBean paramBean, List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas,
                                   List<ActivityExecutionApi.Bean.DataBean.PageListBean> planDatas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_filter_tp_statement);
        this.dealerDatas = dealerDatas == null ? new ArrayList<>() : dealerDatas;
        this.planDatas = planDatas == null ? new ArrayList<>() : planDatas;
        bean.setDealerId(paramBean.getDealerId());
        bean.setDealerName(paramBean.getDealerName());
        bean.setDealerIds(paramBean.getDealerIds());
        bean.setPlanId(paramBean.getPlanId());
        bean.setRecordState(paramBean.getRecordState());
        bean.setInspectionState(paramBean.getInspectionState());
        bean.setWriteoffState(paramBean.getWriteoffState());
        // Scans every plan and keeps the name of the last one whose id matches the bean's planId.
        for (ActivityExecutionApi.Bean.DataBean.PageListBean plan : this.planDatas) {
            if (plan.getPlanId() == bean.getPlanId()) {
                planName = plan.getPlanName();
            }
        }
        tvDealer = findViewById(R.id.tv_dealer_filter_tp_statement);
        tvPlan = findViewById(R.id.tv_plan_filter_tp_statement);
        tvRecordState = findViewById(R.id.tv_record_state_filter_tp_statement);
        tvInspectionState = findViewById(R.id.tv_inspection_state_filter_tp_statement);
        tvWriteoffState = findViewById(R.id.tv_writeoff_state_filter_tp_statement);
        for (int id : new int[]{R.id.iv_close_filter_tp_statement, R.id.tv_dealer_filter_tp_statement, R.id.tv_plan_filter_tp_statement,
                R.id.tv_record_state_filter_tp_statement, R.id.tv_inspection_state_filter_tp_statement, R.id.tv_writeoff_state_filter_tp_statement,
                R.id.tv_reset_filter_tp_statement, R.id.tv_confirm_filter_tp_statement}) {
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
        tvDealer.setText(TextUtils.isEmpty(bean.getDealerName()) ? "全部" : bean.getDealerName());
        tvPlan.setText(TextUtils.isEmpty(planName) ? "全部" : planName);
        // The picker and reset write only -1, 0 or 1, so each index here stays within 0 to 2.
        tvRecordState.setText(RECORD_STATES[bean.getRecordState() + 1]);
        tvInspectionState.setText(INSPECTION_STATES[bean.getInspectionState() + 1]);
        tvWriteoffState.setText(WRITEOFF_STATES[bean.getWriteoffState() + 1]);
    }

    /**
     * An empty dealer or plan list shows the 暂无 toast. The state arrays always have three entries,
     * so they always open.
     */
    private void choose(String title, String[] names, OnChosenListener chosen) {
        if (names.length == 0) {
            Toaster.show("暂无" + title);
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(names, (d, which) -> {
            chosen.onChosen(which);
            showValues();
        }).show();
    }

    private interface OnChosenListener {
        void onChosen(int which);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_filter_tp_statement) {
            dismiss();
        } else if (id == R.id.tv_dealer_filter_tp_statement) {
            String[] names = new String[dealerDatas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = dealerDatas.get(i).getDealerName();
            }
            choose("经销商", names, which -> {
                // The dealer id arrives as a string and is parsed to an int; a value that is not a
                // decimal integer makes parseInt throw NumberFormatException. The same id is also
                // stored as a one-element dealerIds list, so both forms name the same dealer.
                int dealerId = Integer.parseInt(dealerDatas.get(which).getDealerId());
                List<Integer> dealerIds = new ArrayList<>();
                dealerIds.add(dealerId);
                bean.setDealerId(dealerId);
                bean.setDealerIds(dealerIds);
                // names[which] belongs to the picked bean, because names was filled from
                // dealerDatas in the same order.
                bean.setDealerName(names[which]);
            });
        } else if (id == R.id.tv_plan_filter_tp_statement) {
            String[] names = new String[planDatas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = planDatas.get(i).getPlanName();
            }
            choose("活动方案", names, which -> {
                bean.setPlanId(planDatas.get(which).getPlanId());
                // planName is set here because showValues takes the plan label from this field,
                // not from the bean.
                planName = names[which];
            });
        } else if (id == R.id.tv_record_state_filter_tp_statement) {
            // which 0, 1 and 2 becomes state -1, 0 and 1; the other two state pickers map the same
            // way.
            choose("上报状态", RECORD_STATES, which -> bean.setRecordState(which - 1));
        } else if (id == R.id.tv_inspection_state_filter_tp_statement) {
            choose("稽查状态", INSPECTION_STATES, which -> bean.setInspectionState(which - 1));
        } else if (id == R.id.tv_writeoff_state_filter_tp_statement) {
            choose("核销状态", WRITEOFF_STATES, which -> bean.setWriteoffState(which - 1));
        } else if (id == R.id.tv_reset_filter_tp_statement) {
            // An empty dealer name and states of -1 make every label read 全部 once it is redrawn;
            // the ids and the list are zeroed or emptied to match.
            bean.setDealerId(0);
            bean.setDealerName("");
            bean.setDealerIds(new ArrayList<>());
            bean.setPlanId(0);
            bean.setRecordState(-1);
            bean.setInspectionState(-1);
            bean.setWriteoffState(-1);
            listener.onClickReset(bean);
        } else if (id == R.id.tv_confirm_filter_tp_statement) {
            // Passes the dialog's own bean, so picks made afterwards change the object the
            // listener received.
            listener.onClickConfirm(bean);
        }
    }
}
