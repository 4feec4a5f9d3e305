/*
 * Shows a full-width strip at the bottom of the screen with three map rows and a cancel row. The
 * constructor inflates the layout, sends all four rows to one click handler and pins the window to
 * the bottom. Only cancel closes the dialog. A map row calls the matching listener method and
 * leaves the dialog open, so the listener has to be set before any map row is tapped, and it
 * decides whether to dismiss.
 */
package com.brisavia.jxb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brisavia.jxb.R;

/**
 * Bottom sheet offering Baidu, Tencent and Gaode maps for navigation. Cancel closes it; the
 * listener decides what each map choice does.
 */
public class OpenMapDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through setOnSelectMapClickListener and read on each map-row tap.
     */
    private OnSelectMapClickListener listener;

    public interface OnSelectMapClickListener {
        void clickBaidu();

        void clickTencent();

        void clickGaode();
    }

    public OpenMapDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_open_map);
        findViewById(R.id.tv_baidu_open_map).setOnClickListener(this);
        findViewById(R.id.tv_tencent_open_map).setOnClickListener(this);
        findViewById(R.id.tv_gaode_open_map).setOnClickListener(this);
        findViewById(R.id.tv_cancel_open_map).setOnClickListener(this);
        // Window settings come after setContentView; MATCH_PARENT width with WRAP_CONTENT height
        // makes the dialog span the screen width while its height follows its rows.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSelectMapClickListener(OnSelectMapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; an id matching none of the four branches does nothing.
        int id = v.getId();
        if (id == R.id.tv_cancel_open_map) {
            dismiss();
        } else if (id == R.id.tv_baidu_open_map) {
            listener.clickBaidu();
        } else if (id == R.id.tv_tencent_open_map) {
            listener.clickTencent();
        } else if (id == R.id.tv_gaode_open_map) {
            listener.clickGaode();
        }
    }
}
