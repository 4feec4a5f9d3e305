/*
 * The constructor flattens the customer-type and department data into name and id lists,
 * deep-copies the caller's query with a Gson round trip, and turns the copy's reporter and
 * department ids back into display names. Picker rows open a list through choose, whose callback
 * writes into the copy and then redraws every label through showValues; the evaluate-time row uses
 * a two-date picker instead. The text fields are read only on confirm, which then passes the copy
 * to the listener, while reset only notifies. The protected constructor takes the layout id, so a
 * subclass can reuse all of this with a layout that has no department row.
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
import com.brisavia.jxb.api.ActivityTypeListApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.bean.ReportRecordParam;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 上报记录的高级筛选: 方案名称、申请单号、活动类型、客户类型、上报人、上报部门、评价状态、评价人、评价时间.
 * 在传入条件的副本上修改, 确定时交回整个副本; 重置由调用方清空.
 */
public class ReportRecordFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Position i stands for evaluate state i - 1, the rule both showValues and the evaluate-state
     * picker use.
     */
    private static final String[] EVALUATE_STATES = {"全部", "未评价", "合格", "不合格"};
    /**
     * creatorNames and creatorIds are parallel, so one index names and identifies the same
     * reporter.
     */
    private final List<String> creatorNames, creatorIds, activityTypeNames;
    private final List<ActivityTypeListApi.Bean.DataBean> activityTypeDatas;
    /**
     * deptNames and deptIds are filled together by the constructor, so equal indexes match.
     */
    private final List<String> typeNames = new ArrayList<>(), deptNames = new ArrayList<>();
    private final List<Integer> deptIds = new ArrayList<>();
    private final ReportRecordParam.ParamBean bean;
    /**
     * Labels for the reporter and department held in bean, kept beside it because bean stores only
     * their ids.
     */
    private String creatorName, deptName;
    private final EditText etPlanName, etApplyCode, etEvaluateBy;
    private final TextView tvPlanType, tvShopType, tvCreator, tvDept, tvEvaluateState, tvEvaluateTime;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset();

        void onClickConfirm(ReportRecordParam.ParamBean entity);
    }

    public ReportRecordFilterDialog(Context context, ReportRecordParam.ParamBean paramBean, List<String> managerNames, List<String> managerIds,
                                    List<CustomerTypeTreeApi.Bean.DataBean> typeDatas, List<DeptTreeApi.Bean.DataBean> deptDatas,
                                    List<ActivityTypeListApi.Bean.DataBean> activityTypeDatas, List<String> activityTypeNames) {
        this(context, R.layout.dialog_filter_report_record, paramBean, managerNames, managerIds, typeDatas, deptDatas, activityTypeDatas, activityTypeNames);
    }

    protected ReportRecordFilterDialog(Context context, int layoutId, ReportRecordParam.ParamBean paramBean, List<String> creatorNames, List<String> creatorIds,
                                       List<CustomerTypeTreeApi.Bean.DataBean> typeDatas, List<DeptTreeApi.Bean.DataBean> deptDatas,
                                       List<ActivityTypeListApi.Bean.DataBean> activityTypeDatas, List<String> activityTypeNames) {
        super(context, R.style.BottomDialog);
        setContentView(layoutId);
        this.creatorNames = creatorNames;
        this.creatorIds = creatorIds;
        // A null list becomes empty. The plan-type picker uses the position picked from
        // activityTypeNames to index activityTypeDatas, so the two lists have to line up.
        this.activityTypeDatas = activityTypeDatas == null ? new ArrayList<>() : activityTypeDatas;
        this.activityTypeNames = activityTypeNames;
        if (typeDatas != null) {
            for (CustomerTypeTreeApi.Bean.DataBean type : typeDatas) {
                typeNames.add(type.getCustomerTypeName());
            }
        }
        // Departments are flattened two levels deep: each parent, then its children with the
        // parent's name prefixed. A parent "A" with child "B" gives "A" then "A-B", with ids
        // appended in the same order.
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
        //副本: 调用方的条件在确定之前不变
        bean = new Gson().fromJson(new Gson().toJson(paramBean), ReportRecordParam.ParamBean.class);
        // A reporter id not found gives -1 and a null name, shown as all; the size check covers a
        // names list shorter than the ids list.
        int creator = this.creatorIds.indexOf(bean.getSbCreator());
        creatorName = creator >= 0 && creator < this.creatorNames.size() ? this.creatorNames.get(creator) : null;
        // An empty department id searches for null instead of being parsed, because
        // Integer.valueOf throws on an empty string.
        int dept = deptIds.indexOf(TextUtils.isEmpty(bean.getSbDeptId()) ? null : Integer.valueOf(bean.getSbDeptId()));
        deptName = dept >= 0 ? deptNames.get(dept) : null;
        etPlanName = findViewById(R.id.et_plan_name_filter_report_record);
        etApplyCode = findViewById(R.id.et_apply_code_filter_report_record);
        etEvaluateBy = findViewById(R.id.et_evaluate_by_filter_report_record);
        etPlanName.setText(bean.getPlanName());
        etApplyCode.setText(bean.getApplyCode());
        etEvaluateBy.setText(bean.getEvaluateBy());
        tvPlanType = findViewById(R.id.tv_plan_type_filter_report_record);
        tvShopType = findViewById(R.id.tv_shop_type_filter_report_record);
        tvCreator = findViewById(R.id.tv_creator_filter_report_record);
        tvDept = findViewById(R.id.tv_dept_filter_report_record);
        tvEvaluateState = findViewById(R.id.tv_evaluate_state_filter_report_record);
        tvEvaluateTime = findViewById(R.id.tv_evaluate_time_filter_report_record);
        // Every row except the department row is wired here; that row is wired below because a
        // layout may lack it.
        for (int id : new int[]{R.id.iv_close_filter_report_record, R.id.tv_plan_type_filter_report_record, R.id.tv_shop_type_filter_report_record,
                R.id.tv_creator_filter_report_record, R.id.tv_evaluate_state_filter_report_record, R.id.tv_evaluate_time_filter_report_record,
                R.id.tv_reset_filter_report_record, R.id.tv_confirm_filter_report_record}) {
            findViewById(id).setOnClickListener(this);
        }
        // tvDept is null when the layout has no department row, and every later use of it checks
        // for that.
        if (tvDept != null) {
            tvDept.setOnClickListener(this);
        }
        // Runs after the copy and the resolved names are set, since the labels are drawn from
        // them.
        showValues();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    private static String orAll(String s) {
        return TextUtils.isEmpty(s) ? "全部" : s;
    }

    private void showValues() {
        tvPlanType.setText(orAll(bean.getPlanTypeName()));
        tvShopType.setText(orAll(bean.getShopTypeName()));
        tvCreator.setText(orAll(creatorName));
        if (tvDept != null) {
            tvDept.setText(orAll(deptName));
        }
        int state = bean.getEvaluateState();
        // States outside -1..2 show all; for example, state 5 would overrun EVALUATE_STATES.
        tvEvaluateState.setText(state >= -1 && state <= 2 ? EVALUATE_STATES[state + 1] : "全部");
        // The range is shown as start~end only when a start time is set.
        tvEvaluateTime.setText(TextUtils.isEmpty(bean.getEvaluateStartTime()) ? "全部" : bean.getEvaluateStartTime() + "~" + bean.getEvaluateEndTime());
    }

    /**
     * Shows names as a plain list; the chosen index goes to chosen, then every label is redrawn so
     * the new value shows. An empty list shows a toast with the title instead of opening the list.
     */
    private void choose(String title, List<String> names, OnChosenListener chosen) {
        if (names.isEmpty()) {
            Toaster.show("暂无" + title);
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(names.toArray(new String[0]), (d, which) -> {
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
        if (id == R.id.iv_close_filter_report_record) {
            dismiss();
        } else if (id == R.id.tv_plan_type_filter_report_record) {
            choose("活动类型", activityTypeNames, which -> {
                bean.setPlanTypeId(activityTypeDatas.get(which).getId());
                bean.setPlanTypeName(activityTypeNames.get(which));
            });
        } else if (id == R.id.tv_shop_type_filter_report_record) {
            choose("客户类型", typeNames, which -> bean.setShopTypeName(typeNames.get(which)));
        } else if (id == R.id.tv_creator_filter_report_record) {
            choose("上报人", creatorNames, which -> {
                bean.setSbCreator(creatorIds.get(which));
                creatorName = creatorNames.get(which);
            });
        } else if (id == R.id.tv_dept_filter_report_record) {
            choose("上报部门", deptNames, which -> {
                bean.setSbDeptId(String.valueOf(deptIds.get(which)));
                deptName = deptNames.get(which);
            });
        } else if (id == R.id.tv_evaluate_state_filter_report_record) {
            // Copied into a list because choose takes a List; picking position i stores state i -
            // 1.
            List<String> states = new ArrayList<>();
            for (String s : EVALUATE_STATES) {
                states.add(s);
            }
            choose("评价状态", states, which -> bean.setEvaluateState(which - 1));
        } else if (id == R.id.tv_evaluate_time_filter_report_record) {
            Calendar c = Calendar.getInstance();
            // The picker gives zero-based months, so one is added; month index 0, day 5 is written
            // as -01-05.
            new DoubleDatePickerDialog(getContext(), 0, (sp, sy, sm, sd, ep, ey, em, ed) -> {
                bean.setEvaluateStartTime(String.format("%d-%02d-%02d", sy, sm + 1, sd));
                bean.setEvaluateEndTime(String.format("%d-%02d-%02d", ey, em + 1, ed));
                showValues();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
        } else if (id == R.id.tv_reset_filter_report_record) {
            // Only notifies; the copy and the labels here stay as they are.
            listener.onClickReset();
        } else if (id == R.id.tv_confirm_filter_report_record) {
            // The text fields reach the copy only here, trimmed; typing changes nothing before
            // confirm.
            bean.setPlanName(etPlanName.getText().toString().trim());
            bean.setApplyCode(etApplyCode.getText().toString().trim());
            bean.setEvaluateBy(etEvaluateBy.getText().toString().trim());
            // The listener receives this dialog's copy, not the object passed to the constructor.
            listener.onClickConfirm(bean);
        }
    }
}
