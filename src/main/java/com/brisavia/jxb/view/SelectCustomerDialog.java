/*
 * Builds a bottom list of managers around the caller's own list, so the select flags it sets live
 * on the caller's beans and remain set after the dialog closes. The constructor sets up
 * everything, including the RecyclerView and the three button handlers. Row taps change flags and
 * redraw the whole list. The back icon only dismisses; reset and confirm report to the listener
 * and leave the dialog open.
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
import com.brisavia.jxb.adapter.AddDealerCustomerRvAdapter;
import com.brisavia.jxb.api.ManagerListApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks managers from a list. A tap toggles a row's select flag (with single true, it also clears
 * the others). Confirm hands the selected rows to the listener; reset clears every flag.
 */
public class SelectCustomerDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds the caller's list when one is given, otherwise an empty list, so the loops below never
     * meet null; the adapter reads this same list.
     */
    private final List<ManagerListApi.Bean.DataBean> datas;
    private final AddDealerCustomerRvAdapter adapter;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset();

        void onClickConfirm(List<ManagerListApi.Bean.DataBean> list);
    }

    public SelectCustomerDialog(Context context, List<ManagerListApi.Bean.DataBean> datas, boolean single) {
        super(context, R.style.BottomDialog);
        this.datas = datas == null ? new ArrayList<>() : datas;
        setContentView(R.layout.dialog_select_customer);
        RecyclerView rv = findViewById(R.id.rv_select_customer);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddDealerCustomerRvAdapter(this.datas);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                ManagerListApi.Bean.DataBean item = SelectCustomerDialog.this.datas.get(position);
                // The new value is read before the single-mode loop clears all flags. So tapping
                // the one selected row in single mode leaves nothing selected rather than
                // selecting it again.
                boolean select = !item.isSelect();
                if (single) {
                    for (ManagerListApi.Bean.DataBean bean : SelectCustomerDialog.this.datas) {
                        bean.setSelect(false);
                    }
                }
                item.setSelect(select);
                // A full redraw is needed because single mode may have cleared any other row, not
                // only the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.iv_back_select_customer).setOnClickListener(this);
        findViewById(R.id.tv_reset_select_customer).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_customer).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_select_customer) {
            dismiss();
        } else if (id == R.id.tv_reset_select_customer) {
            for (ManagerListApi.Bean.DataBean bean : datas) {
                bean.setSelect(false);
            }
            adapter.notifyDataSetChanged();
            // Flags are cleared before the listener runs, so it sees every bean unselected; the
            // listener must be set before reset or confirm is tapped.
            listener.onClickReset();
        } else if (id == R.id.tv_confirm_select_customer) {
            // A new list on each confirm, holding the caller's own bean objects in list order; an
            // empty list is passed when nothing is ticked.
            List<ManagerListApi.Bean.DataBean> selected = new ArrayList<>();
            for (ManagerListApi.Bean.DataBean bean : datas) {
                if (bean.isSelect()) {
                    selected.add(bean);
                }
            }
            listener.onClickConfirm(selected);
        }
    }
}
