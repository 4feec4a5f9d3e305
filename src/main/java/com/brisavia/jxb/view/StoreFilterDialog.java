/*
 * Flattens the type tree and the area tree into parallel name and id lists in the constructor. It
 * copies the given filters value by value into its own bean and wires every control to onClick.
 * Each picker row opens a plain list through choose, writes the picked entry into the copy and
 * refreshes the labels through showValues. Close only dismisses; confirm and reset call the
 * listener and leave the dialog open. paramBean is read in the constructor, so it must not be
 * null.
 */
package com.brisavia.jxb.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.bean.StoreParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Store list filter: date range, store type, sales area and manager. It works on a copy of the
 * filters it is given; confirm hands that copy to the listener, reset the filters it was given (the
 * list clears them itself). The tag list is taken but not offered, as the store list applies no tag
 * filter.
 */
public class StoreFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * typeNames and typeIds grow together, so one index always names and identifies the same type;
     * areaNames and areaIds follow the same rule.
     */
    private final List<String> typeNames = new ArrayList<>();
    private final List<Integer> typeIds = new ArrayList<>();
    private final List<String> areaNames = new ArrayList<>();
    private final List<Integer> areaIds = new ArrayList<>();
    private final List<ManagerListApi.Bean.DataBean> managerDatas;
    /**
     * The working copy that every picker writes to. Confirm passes this object itself, so picks
     * made after a confirm change the object the listener already holds.
     */
    private final StoreParam.ParamBean bean = new StoreParam.ParamBean();
    /**
     * Kept untouched so that reset can hand back the caller's original object.
     */
    private final StoreParam.ParamBean given;
    private final TextView tvDate, tvType, tvArea, tvManager;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset(StoreParam.ParamBean paramBean);

        void onClickConfirm(StoreParam.ParamBean paramBean);
    }

    public StoreFilterDialog(Context context, List<CustomerTypeTreeApi.Bean.DataBean> typeDatas,
                             List<SaleAreaTreeApi.Bean.DataBean> saleAreaDatas, List<ManagerListApi.Bean.DataBean> managerDatas,
                             StoreParam.ParamBean paramBean, List<CustomerTagApi.Bean.DataBean> tagDatas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_filter_store);
        this.managerDatas = managerDatas == null ? new ArrayList<>() : managerDatas;
        if (typeDatas != null) {
            // Each type comes first, followed by its children, each labelled with the parent's
            // name. For a type A with children B and C, the list reads A, A-B, A-C, with ids in
            // the same order.
            for (CustomerTypeTreeApi.Bean.DataBean type : typeDatas) {
                typeNames.add(type.getCustomerTypeName());
                typeIds.add(type.getId());
                if (type.getChildren() != null) {
                    for (CustomerTypeTreeApi.Bean.DataBean.DataBean2 child : type.getChildren()) {
                        typeNames.add(type.getCustomerTypeName() + "-" + child.getCustomerTypeName());
                        typeIds.add(child.getId());
                    }
                }
            }
        }
        if (saleAreaDatas != null) {
            // Root entries themselves are never listed. Only their children and the two levels
            // below are listed, depth first, each under its own name with no parent prefix. A null
            // children list at any level ends that branch.
            for (SaleAreaTreeApi.Bean.DataBean root : saleAreaDatas) {
                if (root.getChildren() == null) continue;
                for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean area1 : root.getChildren()) {
                    areaNames.add(area1.getSalesAreaName());
                    areaIds.add(area1.getId());
                    if (area1.getChildren() == null) continue;
                    for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 area2 : area1.getChildren()) {
                        areaNames.add(area2.getSalesAreaName());
                        areaIds.add(area2.getId());
                        if (area2.getChildren() == null) continue;
                        for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3 area3 : area2.getChildren()) {
                            areaNames.add(area3.getSalesAreaName());
                            areaIds.add(area3.getId());
                        }
                    }
                }
            }
        }
        given = paramBean;
        // Copied value by value, so picks change only the dialog's bean and the given object stays
        // as it was for reset.
        bean.setTimeType(paramBean.getTimeType());
        bean.setStartTime(paramBean.getStartTime());
        bean.setEndTime(paramBean.getEndTime());
        bean.setCustomerTypeId(paramBean.getCustomerTypeId());
        bean.setStoreTypeName(paramBean.getStoreTypeName());
        bean.setSalesAreaId(paramBean.getSalesAreaId());
        bean.setSaleAreaName(paramBean.getSaleAreaName());
        bean.setManagerId(paramBean.getManagerId());
        bean.setManagerName(paramBean.getManagerName());
        tvDate = findViewById(R.id.tv_select_date_filter_store);
        tvType = findViewById(R.id.tv_store_type_filter);
        tvArea = findViewById(R.id.tv_sale_area_filter);
        tvManager = findViewById(R.id.tv_manager_filter_store);
        // A single click handler serves all seven controls and branches on the view id.
        for (int id : new int[]{R.id.iv_close_store_filter, R.id.tv_select_date_filter_store, R.id.tv_store_type_filter,
                R.id.tv_sale_area_filter, R.id.tv_manager_filter_store,
                R.id.tv_reset_filter_store, R.id.tv_confirm_filter_store}) {
            findViewById(id).setOnClickListener(this);
        }
        // The labels are filled once here; after this they refresh only after a pick.
        showValues();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    private void showValues() {
        // An empty value shows 全部. The date label checks only the start time; when a start time is
        // set, the range prints as start~end.
        tvDate.setText(TextUtils.isEmpty(bean.getStartTime()) ? "全部" : bean.getStartTime() + "~" + bean.getEndTime());
        tvType.setText(TextUtils.isEmpty(bean.getStoreTypeName()) ? "全部" : bean.getStoreTypeName());
        tvArea.setText(TextUtils.isEmpty(bean.getSaleAreaName()) ? "全部" : bean.getSaleAreaName());
        tvManager.setText(TextUtils.isEmpty(bean.getManagerName()) ? "全部" : bean.getManagerName());
    }

    /**
     * Opens a platform list dialog of names. The callback receives the tapped index and applies it
     * to the list that produced names, then the labels refresh. An empty list shows a toast of 暂无
     * plus the title instead of opening the list.
     */
    private void choose(String title, List<String> names, OnChosenListener chosen) {
        if (names.isEmpty()) {
            Toaster.show("暂无" + title);
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    chosen.onChosen(which);
                    showValues();
                }).show();
    }

    private interface OnChosenListener {
        void onChosen(int which);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_store_filter) {
            dismiss();
        } else if (id == R.id.tv_select_date_filter_store) {
            // The range picker opens on today's date.
            Calendar c = Calendar.getInstance();
            new DoubleDatePickerDialog(getContext(), 0, (sp, sy, sm, sd, ep, ey, em, ed) -> {
                // One is added to each month before formatting, and only month and day are
                // zero-padded: month 5 and day 3 become 06 and 03.
                bean.setStartTime(String.format("%d-%02d-%02d", sy, sm + 1, sd));
                bean.setEndTime(String.format("%d-%02d-%02d", ey, em + 1, ed));
                showValues();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
        } else if (id == R.id.tv_store_type_filter) {
            choose("门店类型", typeNames, which -> {
                // which can index typeIds directly because the names shown are typeNames, which
                // was built in step with it.
                bean.setCustomerTypeId(typeIds.get(which));
                bean.setStoreTypeName(typeNames.get(which));
            });
        } else if (id == R.id.tv_sale_area_filter) {
            choose("销售区域", areaNames, which -> {
                bean.setSalesAreaId(areaIds.get(which));
                bean.setSaleAreaName(areaNames.get(which));
            });
        } else if (id == R.id.tv_manager_filter_store) {
            // Names are rebuilt from managerDatas on each tap, in the same order, so which maps
            // straight back to a manager bean.
            List<String> names = new ArrayList<>();
            for (ManagerListApi.Bean.DataBean manager : managerDatas) {
                names.add(manager.getManagerName());
            }
            choose("客户经理", names, which -> {
                bean.setManagerId(managerDatas.get(which).getManagerId());
                bean.setManagerName(managerDatas.get(which).getManagerName());
            });
        } else if (id == R.id.tv_reset_filter_store) {
            // Hands back the filters exactly as received, not a cleared set, and leaves the
            // dialog's copy and labels unchanged.
            listener.onClickReset(given);
        } else if (id == R.id.tv_confirm_filter_store) {
            // The listener must be set before confirm or reset is tapped.
            listener.onClickConfirm(bean);
        }
    }
}
