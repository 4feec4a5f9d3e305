/*
 * Shows an edit box prefilled with the given remark. Confirm passes the trimmed text to the
 * listener, and cancel only dismisses. Confirm does not close the dialog, so the listener calls
 * cancelDialog when done, and it must be registered before confirm is tapped.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

//输入备注弹窗, 带出原备注, 确定时交回输入的备注
public class InputRemarkDialog extends AlertDialog {

    private String remark;
    private OnChangeCountClickListener listener;

    public InputRemarkDialog(Context context, String remark) {
        super(context);
        this.remark = remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_input_remark_dialog, null);
        EditText etRemark = view.findViewById(R.id.et_remark_input_remark_dialog);
        etRemark.setText(remark);
        view.findViewById(R.id.btn_cancel_input_remark_dialog).setOnClickListener(v -> cancelDialog());
        view.findViewById(R.id.btn_confirm_input_remark_dialog).setOnClickListener(v -> {
            // trim drops leading and trailing whitespace, so input made only of spaces arrives as
            // an empty string.
            listener.onConfirm(etRemark.getText().toString().trim());
        });
        setContentView(view);
    }

    public void showDialog() {
        show();
    }

    public void cancelDialog() {
        dismiss();
    }

    public void setOnChangeCountClickListener(OnChangeCountClickListener listener) {
        this.listener = listener;
    }

    public interface OnChangeCountClickListener {
        void onConfirm(String inputRemark);
    }
}
