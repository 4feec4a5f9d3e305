/*
 * Bottom-sheet filter for an activity plan list. The constructor flattens the customer-type,
 * sales-area and department trees into parallel name and id lists, copies the given filter fields
 * into its own bean and binds the views. Each row click opens a picker that writes both the id and
 * the display name into that bean, then redraws the labels through showValues. The plan name field
 * is read into the bean only on confirm. Neither reset nor confirm dismisses the dialog.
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
import android.widget.EditText;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.bean.ActivityPlanListParam;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 活动执行(营销费用、促销活动)的高级筛选: 方案名称、执行时间、客户经理、客户类型、销售区域、部门.
 * 在传入筛选条件的副本上修改, 重置与确定都把副本交给监听.
 */
public class ActivityExecutionFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Matched by index, so both lists must have the same length and order; they are used as
     * passed.
     */
    private final List<String> managerNames, managerIds;
    /**
     * Each names list runs parallel to the ids list of the same kind on the next line: index i in
     * one labels the id at index i in the other.
     */
    private final List<String> typeNames = new ArrayList<>(), areaNames = new ArrayList<>(), deptNames = new ArrayList<>();
    private final List<Integer> typeIds = new ArrayList<>(), areaIds = new ArrayList<>(), deptIds = new ArrayList<>();
    /**
     * Working bean that the pickers edit; the object passed in as paramBean is not written to
     * here.
     */
    private final ActivityPlanListParam.ParamBean bean = new ActivityPlanListParam.ParamBean();
    private final EditText etPlanName;
    private final TextView tvDate, tvManager, tvType, tvArea, tvDept;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset(ActivityPlanListParam.ParamBean paramBean);

        void onClickConfirm(ActivityPlanListParam.ParamBean paramBean);
    }

    public ActivityExecutionFilterDialog(Context context, ActivityPlanListParam.ParamBean paramBean, List<String> managerNames, List<String> managerIds,
                                         List<CustomerTypeTreeApi.Bean.DataBean> typeDatas, List<SaleAreaTreeApi.Bean.DataBean> saleAreaDatas,
                                         List<DeptTreeApi.Bean.DataBean> deptDatas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_filter_activity_execution);
        this.managerNames = managerNames;
        this.managerIds = managerIds;
        // Children follow their parent with a "parent-child" label. For example, parent A with
        // children B and C gives A, A-B, A-C with the matching ids, so a parent and each child can
        // be picked.
        if (typeDatas != null) {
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
            for (SaleAreaTreeApi.Bean.DataBean root : saleAreaDatas) {
                // Only second-level areas are offered: roots are never listed themselves, and a
                // root without children adds nothing.
                if (root.getChildren() == null) continue;
                for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean area : root.getChildren()) {
                    areaNames.add(area.getSalesAreaName());
                    areaIds.add(area.getId());
                }
            }
        }
        // Same flattening as the customer types, using deptId for the ids.
        if (deptDatas != null) {
            for (DeptTreeApi.Bean.DataBean dept : deptDatas) {
                deptNames.add(dept.getDeptName());
                deptIds.add(dept.getDeptId());
                if (dept.getChildren() != null) {
                    for (DeptTreeApi.Bean.DataBean.DataBean2 child : dept.getChildren()) {
                        deptNames.add(dept.getDeptName() + "-" + child.getDeptName());
                        deptIds.add(child.getDeptId());
                    }
                }
            }
        }
        bean.setPlanName(paramBean.getPlanName());
        bean.setManagerId(paramBean.getManagerId());
        bean.setManagerName(paramBean.getManagerName());
        bean.setStartTime(paramBean.getStartTime());
        bean.setEndTime(paramBean.getEndTime());
        // ReportingDateType and DfState are carried over unchanged; no control in this dialog
        // edits them.
        bean.setReportingDateType(paramBean.getReportingDateType());
        bean.setDfState(paramBean.getDfState());
        bean.setCustomerTypeId(paramBean.getCustomerTypeId());
        bean.setCustomerTypeName(paramBean.getCustomerTypeName());
        bean.setSalesAreaId(paramBean.getSalesAreaId());
        bean.setSaleArea(paramBean.getSaleArea());
        bean.setDepartmentId(paramBean.getDepartmentId());
        bean.setDepartmentName(paramBean.getDepartmentName());
        // Filled once here; later typing reaches the bean only in the confirm branch.
        etPlanName = findViewById(R.id.et_plan_name_filter_activity_execution);
        etPlanName.setText(bean.getPlanName());
        tvDate = findViewById(R.id.tv_date_filter_activity_execution);
        tvManager = findViewById(R.id.tv_manager_filter_activity_execution);
        tvType = findViewById(R.id.tv_customer_type_filter_activity_execution);
        tvArea = findViewById(R.id.tv_sale_area_filter_activity_execution);
        tvDept = findViewById(R.id.tv_department_filter_activity_execution);
        // All eight clickable views share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.iv_close_filter_activity_execution, R.id.tv_date_filter_activity_execution, R.id.tv_manager_filter_activity_execution,
                R.id.tv_customer_type_filter_activity_execution, R.id.tv_sale_area_filter_activity_execution, R.id.tv_department_filter_activity_execution,
                R.id.tv_reset_filter_activity_execution, R.id.tv_confirm_filter_activity_execution}) {
            findViewById(id).setOnClickListener(this);
        }
        // Needs the TextViews found above, so it must run after them.
        showValues();
        Window window = getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty means no filter, shown as 全部.
     */
    private static String orAll(String s) {
        return TextUtils.isEmpty(s) ? "全部" : s;
    }

    private void showValues() {
        // The label depends only on whether a start time is set. With one, start and end are
        // joined by ~. An end time without a start still shows 全部.
        tvDate.setText(TextUtils.isEmpty(bean.getStartTime()) ? "全部" : bean.getStartTime() + "~" + bean.getEndTime());
        tvManager.setText(orAll(bean.getManagerName()));
        tvType.setText(orAll(bean.getCustomerTypeName()));
        tvArea.setText(orAll(bean.getSaleArea()));
        tvDept.setText(orAll(bean.getDepartmentName()));
    }

    /**
     * Shared single-choice picker. An empty list only shows a 暂无 toast. Otherwise the tapped index
     * goes to chosen, and the labels are then redrawn.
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
        if (id == R.id.iv_close_filter_activity_execution) {
            dismiss();
        } else if (id == R.id.tv_date_filter_activity_execution) {
            Calendar c = Calendar.getInstance();
            // The picker is seeded with the current year, month and day from Calendar.
            new DoubleDatePickerDialog(getContext(), 0, (sp, sy, sm, sd, ep, ey, em, ed) -> {
                // The picker's month comes from Calendar-style values starting at 0, hence the +1.
                // Format pads month and day to two digits, so month index 0 and day 5 give the
                // ending -01-05.
                bean.setStartTime(String.format("%d-%02d-%02d", sy, sm + 1, sd));
                bean.setEndTime(String.format("%d-%02d-%02d", ey, em + 1, ed));
                showValues();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
        } else if (id == R.id.tv_manager_filter_activity_execution) {
            choose("客户经理", managerNames, which -> {
                // which indexes managerNames as shown, so managerIds must line up with it.
                bean.setManagerId(managerIds.get(which));
                bean.setManagerName(managerNames.get(which));
            });
        } else if (id == R.id.tv_customer_type_filter_activity_execution) {
            choose("客户类型", typeNames, which -> {
                bean.setCustomerTypeId(typeIds.get(which));
                bean.setCustomerTypeName(typeNames.get(which));
            });
        } else if (id == R.id.tv_sale_area_filter_activity_execution) {
            choose("销售区域", areaNames, which -> {
                bean.setSalesAreaId(areaIds.get(which));
                bean.setSaleArea(areaNames.get(which));
            });
        } else if (id == R.id.tv_department_filter_activity_execution) {
            choose("部门", deptNames, which -> {
                bean.setDepartmentId(deptIds.get(which));
                bean.setDepartmentName(deptNames.get(which));
            });
        } else if (id == R.id.tv_reset_filter_activity_execution) {
            // Hands over the working bean as it stands; clearing its fields is up to the listener.
            listener.onClickReset(bean);
        } else if (id == R.id.tv_confirm_filter_activity_execution) {
            // Trimmed, so a name of only spaces becomes an empty string.
            bean.setPlanName(etPlanName.getText().toString().trim());
            listener.onClickConfirm(bean);
        }
    }
}
