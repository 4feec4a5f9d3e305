/*
 * Shows a bottom sheet with three choices: not splitting, splitting, and cancel. The layout is
 * inflated in onCreate, so its views exist only once the dialog is first shown. The two choice
 * taps go straight to the listener and leave the dialog open, so the caller decides when to close
 * it. Cancel closes it through cancelDialog. The listener is read on each tap, so it must be set
 * before the user can tap a choice.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

/**
 * Lets the buyer send the whole order to one address or split it over several.
 */
public class SelectAddressTypeDialog extends AlertDialog {

    private OnConfirmClickListener onConfirmClickListener;

    public SelectAddressTypeDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_address_type, null);
        view.findViewById(R.id.tv_not_split_select_address_type).setOnClickListener(v -> {
            onConfirmClickListener.onNotSplitClick();
        });
        view.findViewById(R.id.tv_split_select_address_type).setOnClickListener(v -> {
            onConfirmClickListener.onSplitClick();
        });
        view.findViewById(R.id.tv_cancel_select_address_type).setOnClickListener(v -> cancelDialog());
        setContentView(view);
        // Width fills the screen and height wraps the content; with BOTTOM gravity this makes the
        // dialog sit as a sheet along the lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The isShowing guard makes repeated calls do nothing instead of showing the dialog twice;
     * cancelDialog below guards the same way.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void cancelDialog() {
        if (isShowing()) {
            cancel();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onNotSplitClick();

        void onSplitClick();
    }
}
