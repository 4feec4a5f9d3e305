/*
 * Shows a store's activity plans in a list at the bottom of the screen, full width. Row taps pass
 * the tapped position to the listener, and the cancel row dismisses the dialog. The dialog does
 * not close itself on a row tap, so the listener has to be set before any tap and decides what
 * happens next.
 */
package com.brisavia.jxb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.SelectActivityCheckRvAdapter;
import com.brisavia.jxb.api.ShopActivityPlanListApi;

import java.util.List;

/**
 * Lists a store's activity plans. A tap hands the row's position to the listener, which closes
 * the dialog.
 */
public class SelectActivityCheckDialog extends Dialog {

    /**
     * Set through setOnSelectClickListener and read on each row tap.
     */
    private OnSelectClickListener listener;

    public interface OnSelectClickListener {
        void click(int position);
    }

    public SelectActivityCheckDialog(Context context, List<ShopActivityPlanListApi.Bean.DataBean.PageListBean> datas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_select_activity_check);
        RecyclerView rv = findViewById(R.id.rv_select_activity_check);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectActivityCheckRvAdapter adapter = new SelectActivityCheckRvAdapter(datas);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position is the adapter position, matching the index into the datas list the
                // caller passed, so the caller can look up the chosen plan in its own list.
                listener.click(position);
            }
        });
        findViewById(R.id.tv_cancel_select_activity_check).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height gives a full-width strip
        // sized to its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.listener = listener;
    }
}
