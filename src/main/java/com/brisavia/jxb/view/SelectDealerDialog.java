/*
 * Builds a bottom picker whose views are made in onCreate. The adapter holds its own copy of the
 * list, so search can swap the shown rows while the dealers field keeps all of them. Both lists
 * share the same bean objects, so a tick made on a filtered row is seen by the confirm loop that
 * walks the full list. Cancel reports to the listener and then dismisses; confirm only reports.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.AddStoreSelectDealerRvAdapter;
import com.brisavia.jxb.api.DealerListApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks dealers from the given list: a tap ticks or unticks a row, the search box narrows the rows
 * by name, and confirm hands every ticked dealer to the listener (the caller closes the dialog).
 */
public class SelectDealerDialog extends AlertDialog {

    /**
     * Never null after the constructor; filtering only reads it, so it keeps every dealer in its
     * original order.
     */
    private final List<DealerListApi.Bean.DataBean.PageListBean> dealers;
    private DialogClickListener dialogClickListener;

    public SelectDealerDialog(Context context, List<DealerListApi.Bean.DataBean.PageListBean> dealers) {
        super(context, R.style.BottomDialog);
        this.dealers = dealers == null ? new ArrayList<>() : dealers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_dealer, null);
        RecyclerView rvDealer = view.findViewById(R.id.rv_select_dealer_dialog);
        EditText etSearch = view.findViewById(R.id.et_search_select_dealer_dialog);
        // A copy, so that adapter.setList during a search replaces the adapter's rows without
        // changing dealers.
        AddStoreSelectDealerRvAdapter adapter = new AddStoreSelectDealerRvAdapter(new ArrayList<>(dealers));
        rvDealer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDealer.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            // Reads the row from the adapter rather than from dealers, because after a search the
            // position counts only the rows shown.
            DealerListApi.Bean.DataBean.PageListBean bean = adapter.getItem(position);
            bean.setSelect(!bean.isSelect());
            // Only the tapped row changes, so redrawing that one position is enough.
            adapter.notifyItemChanged(position);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test. An empty keyword matches every
                // named dealer, so clearing the box shows them again. Dealers with a null name
                // stay hidden after any search runs.
                String keyword = s.toString().trim();
                List<DealerListApi.Bean.DataBean.PageListBean> shown = new ArrayList<>();
                for (DealerListApi.Bean.DataBean.PageListBean bean : dealers) {
                    if (bean.getDealerName() != null && bean.getDealerName().contains(keyword)) {
                        shown.add(bean);
                    }
                }
                adapter.setList(shown);
            }
        });
        view.findViewById(R.id.tv_cancel_select_dealer_dialog).setOnClickListener(v -> {
            // The listener must be set before cancel is tapped; it is told first, then the dialog
            // closes.
            dialogClickListener.onClickCancel();
            dismiss();
        });
        view.findViewById(R.id.tv_confirm_select_dealer_dialog).setOnClickListener(v -> {
            List<DealerListApi.Bean.DataBean.PageListBean> selected = new ArrayList<>();
            // Walks the full list, not the shown rows, so dealers ticked before a search narrowed
            // the view are still included.
            for (DealerListApi.Bean.DataBean.PageListBean bean : dealers) {
                if (bean.isSelect()) {
                    selected.add(bean);
                }
            }
            dialogClickListener.onClickConfirm(selected);
        });
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> selectDatas);

        void onClickCancel();
    }
}
