/*
 * Builds its view in onCreate, so the radio groups show the query bean as it stands when the
 * dialog is first shown. Each group maps a status code to a child position by adding one. Confirm
 * reads the checked positions back and subtracts one, and reset sends -1 for both statuses. Both
 * paths hand the listener a new bean made by copy, and the bean passed in is only read, never set.
 * Only the close icon dismisses the dialog.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.GoodsPricePageParam;

/**
 * Filters the price lists by enable status (-1 all, 0 pending, 1 enabled, 2 stopped) and approval
 * status (-1 all, 0 to submit, 1 to approve, 2 approved, 3 rejected). The listener gets a new
 * query bean that keeps the name, dealer, channel and time filters of the current one.
 */
public class PriceListFilterDialog extends AlertDialog {

    /**
     * The caller's current query, used for the initially checked statuses and as the source of the
     * filters that copy carries over.
     */
    private final GoodsPricePageParam.ParamBean paramBean;
    private DialogClickListener dialogClickListener;

    public PriceListFilterDialog(Context context, GoodsPricePageParam.ParamBean paramBean) {
        super(context, R.style.BottomDialog);
        this.paramBean = paramBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_filter_price_list, null);
        RadioGroup rgEnable = view.findViewById(R.id.rg_enable_status_filter_price_list);
        RadioGroup rgStatus = view.findViewById(R.id.rg_status_filter_price_list);
        // The radio buttons stand in order for -1, 0, 1, ... so a status is its index minus one.
        check(rgEnable, paramBean.getEnableStatus() + 1);
        check(rgStatus, paramBean.getStatus() + 1);
        view.findViewById(R.id.iv_close_filter_price_list).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_reset_filter_price_list).setOnClickListener(v -> {
            dialogClickListener.onClickReset(copy(-1, -1));
        });
        view.findViewById(R.id.tv_confirm_filter_price_list).setOnClickListener(v -> {
            // Checking the third enable button (index 2) yields enableStatus 1; the same minus-one
            // rule applies to the approval group.
            dialogClickListener.onClickConfirm(copy(checkedIndex(rgEnable) - 1, checkedIndex(rgStatus) - 1));
        });
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * An index outside the group's children leaves the group unchanged, so an unknown status (for
     * example 7, giving index 8) shows nothing checked.
     */
    private void check(RadioGroup group, int index) {
        if (index >= 0 && index < group.getChildCount()) {
            ((RadioButton) group.getChildAt(index)).setChecked(true);
        }
    }

    /**
     * With nothing checked, getCheckedRadioButtonId is -1, findViewById gives null and
     * indexOfChild gives -1. That is clamped to 0, which the caller turns back into -1, meaning
     * all.
     */
    private int checkedIndex(RadioGroup group) {
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return Math.max(index, 0);
    }

    /**
     * Carries over name, dealers, channels and time type and sets the two statuses; any other
     * field of ParamBean keeps the default of a new instance.
     */
    private GoodsPricePageParam.ParamBean copy(int enableStatus, int status) {
        GoodsPricePageParam.ParamBean bean = new GoodsPricePageParam.ParamBean();
        bean.setPriceName(paramBean.getPriceName());
        bean.setDealerIds(paramBean.getDealerIds());
        bean.setChannelIds(paramBean.getChannelIds());
        bean.setTimeType(paramBean.getTimeType());
        bean.setEnableStatus(enableStatus);
        bean.setStatus(status);
        return bean;
    }

    public void setOnClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void onClickReset(GoodsPricePageParam.ParamBean paramBean);

        void onClickConfirm(GoodsPricePageParam.ParamBean paramBean);
    }
}
