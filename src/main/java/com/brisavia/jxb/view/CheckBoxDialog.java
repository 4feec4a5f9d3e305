/*
 * Lets the user tick any number of the given DropdownBean items in a bottom sheet and returns the
 * ticked ones. The constructor stores the caller's list itself, not a copy. Each row tap flips
 * that bean's select flag in place, so ticks live in the caller's beans and are still set after
 * the dialog closes. Confirm filters the same list, so an item passed in already selected starts
 * ticked and is returned unless the user unticks it.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.CheckboxRvAdapter;
import com.brisavia.jxb.bean.DropdownBean;

import java.util.ArrayList;
import java.util.List;

//多选弹窗: 勾选若干项, 确定时把勾选的项交给回调
public class CheckBoxDialog extends AlertDialog {

    private List<DropdownBean> datas;
    private String title;
    private DialogClickListener listener;

    public CheckBoxDialog(Context context, List<DropdownBean> datas, String title) {
        super(context, R.style.BottomDialog);
        this.datas = datas;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_checkbox, null);
        TextView tvTitle = view.findViewById(R.id.tv_title_checkbox_dialog);
        tvTitle.setText(title);
        RecyclerView rv = view.findViewById(R.id.rv_checkbox_dialog);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        CheckboxRvAdapter adapter = new CheckboxRvAdapter(datas);
        rv.setAdapter(adapter);
        // notifyItemChanged(position) redraws only the tapped row, which is enough because only
        // that bean's flag changed.
        adapter.setOnItemClickListener((a, v, position) -> {
            DropdownBean bean = datas.get(position);
            bean.setSelect(!bean.isSelect());
            adapter.notifyItemChanged(position);
        });
        ImageView ivClose = view.findViewById(R.id.iv_close_checkbox_dialog);
        ivClose.setOnClickListener(v -> dismiss());
        Button btnConfirm = view.findViewById(R.id.btn_confirm_checkbox_dialog);
        btnConfirm.setOnClickListener(v -> {
            // Without a listener the tap is ignored. With one, the dialog is not dismissed here
            // either, so closing after confirm is left to the caller.
            if (listener == null) {
                return;
            }
            // The result keeps the order of datas. If nothing is ticked, the listener gets an
            // empty list, not null.
            List<DropdownBean> selected = new ArrayList<>();
            for (DropdownBean bean : datas) {
                if (bean.isSelect()) {
                    selected.add(bean);
                }
            }
            listener.onClickConfirm(selected);
        });
        setContentView(view);

        // Runs after setContentView. Bottom gravity plus MATCH_PARENT width, with the BottomDialog
        // style from the constructor, pin the sheet to the bottom edge across the full screen
        // width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        void onClickConfirm(List<DropdownBean> dataList);
    }
}
