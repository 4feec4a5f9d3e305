/*
 * Builds its content in onCreate from view_change_count_dialog, so title and count must come
 * through a constructor before the first show. showDialog does nothing while the dialog is already
 * showing, and cancelDialog does nothing when it is not.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

/**
 * Asks for a new count (or, with a title, an amount), starting from the current one. Confirm hands
 * the typed text to the listener; the caller checks it and closes the dialog.
 */
public class ChangeCountDialog extends AlertDialog {

    /**
     * Put into the EditText as it is; it may hold a decimal when a title is given.
     */
    private String count;
    private String title;
    private OnChangeCountClickListener onChangeCountClickListener;

    public ChangeCountDialog(Context context, String count) {
        // Without a title, the layout's own title text and input type are kept.
        this(context, count, null);
    }

    public ChangeCountDialog(Context context, String count, String title) {
        super(context);
        this.count = count;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_change_count_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tv_title_change_count_dialog);
        EditText etCount = view.findViewById(R.id.et_count_change_count_dialog);
        if (!TextUtils.isEmpty(title)) {
            // A titled dialog asks for an amount, so decimals are allowed.
            tvTitle.setText(title);
            etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        etCount.setText(count);
        // Places the cursor after the old value so it can be erased or extended straight away.
        etCount.setSelection(etCount.getText().length());
        // Uses cancel, so any cancel listener set on the dialog also fires.
        view.findViewById(R.id.tv_cancel_change_count_dialog).setOnClickListener(v -> cancelDialog());
        view.findViewById(R.id.tv_confirm_change_count_dialog).setOnClickListener(v -> {
            onChangeCountClickListener.onConfirm(etCount.getText().toString().trim());
        });
        setContentView(view);
        // Cleared so the EditText in this custom-view AlertDialog can take focus and raise the
        // soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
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
        void onConfirm(String count);
    }
}
