/*
 * Builds a bottom list of the given tasks in the constructor; the adapter receives the list as it
 * is. A row tap dismisses first and then passes the tapped item to the listener. The cancel text
 * only dismisses and reports nothing. The listener is read at tap time, so
 * setOnSelectClickListener must be called before the list can be tapped.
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
import com.brisavia.jxb.adapter.SelectTaskRvAdapter;
import com.brisavia.jxb.api.CustomerSelectVisitTaskApi;

import java.util.List;

/**
 * Lists the visit tasks of a customer. Tapping one closes the dialog and hands that task to the
 * listener.
 */
public class SelectTaskDialog extends Dialog {

    private OnSelectMapClickListener listener;

    public interface OnSelectMapClickListener {
        void clickItem(CustomerSelectVisitTaskApi.Bean.DataBean dataBean);
    }

    public SelectTaskDialog(Context context, List<CustomerSelectVisitTaskApi.Bean.DataBean> datas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_select_task);
        RecyclerView rv = findViewById(R.id.rv_select_task);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectTaskRvAdapter adapter = new SelectTaskRvAdapter(datas);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                dismiss();
                // The lambda parameter named adapter shadows the local adapter. Its getItem
                // returns an untyped item, hence the cast to the task bean.
                listener.clickItem((CustomerSelectVisitTaskApi.Bean.DataBean) adapter.getItem(position));
            }
        });
        findViewById(R.id.tv_cancel_select_task).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and wrapped height with BOTTOM gravity place the list as a sheet along the
        // lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSelectClickListener(OnSelectMapClickListener listener) {
        this.listener = listener;
    }
}
