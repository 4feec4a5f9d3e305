/*
 * Builds its content in onCreate from view_change_price_dialog with an empty field, no preset
 * value and no title, and leaves the window flags as they are. showDialog acts only while the
 * dialog is hidden, and cancelDialog acts only while it is showing.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

/**
 * Asks for a price. Confirm hands the typed text to the listener; the caller closes the dialog.
 */
public class ChangePriceDialog extends AlertDialog {

    /**
     * The nested listener type shares its name with the count dialog's, but it hands back a price
     * string.
     */
    private OnChangeCountClickListener onChangeCountClickListener;

    public ChangePriceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_change_price_dialog, null);
        EditText etPrice = view.findViewById(R.id.et_price_change_price_dialog);
        view.findViewById(R.id.tv_cancel_change_price_dialog).setOnClickListener(v -> cancelDialog());
        view.findViewById(R.id.tv_confirm_change_price_dialog).setOnClickListener(v -> {
            // Sent trimmed; an empty field arrives as an empty string.
            onChangeCountClickListener.onConfirm(etPrice.getText().toString().trim());
        });
        setContentView(view);
    }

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

    public void setOnChangeCountClickListener(OnChangeCountClickListener onChangeCountClickListener) {
        this.onChangeCountClickListener = onChangeCountClickListener;
    }

    public interface OnChangeCountClickListener {
        void onConfirm(String price);
    }
}
