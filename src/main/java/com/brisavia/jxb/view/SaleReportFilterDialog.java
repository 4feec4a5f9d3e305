/*
 * Builds its view in onCreate: labels start from the passed query, and the date radio group is
 * checked at the position given by dateType. Picker rows write the chosen name into their label.
 * Confirm builds a new bean from the label texts and the checked date position, and keeps start
 * and end only for the picked-dates case. Reset sends a bean with empty strings. start and end are
 * shared by the radio listener, the date pickers and confirm.
 */
package com.brisavia.jxb.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.PositionApi;
import com.brisavia.jxb.bean.SalesDailyParam;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Filters the daily-work records by reporter, department, position and report date (dateType: 0
 * all, 1 today, 2 this week, 3 this month, 4 the dates picked). A list still loading is null.
 */
public class SaleReportFilterDialog extends AlertDialog {

    /**
     * Each data list is null while still loading, and its picker row checks for that before
     * building names.
     */
    private final List<ManagerListApi.Bean.DataBean> managerDatas;
    private final List<DeptTreeApi.Bean.DataBean> departmentDatas;
    private final List<PositionApi.Bean.DataBean.PageListBean> positonDatas;
    private final SalesDailyParam.ParamBean paramBean;
    private DialogClickListener dialogClickListener;
    /**
     * The picked range so far: seeded from the query, cleared when a non-custom date option is
     * checked, and set after both dates are picked.
     */
    private String start;
    private String end;

    public SaleReportFilterDialog(Context context, List<ManagerListApi.Bean.DataBean> managerDatas, List<DeptTreeApi.Bean.DataBean> departmentDatas,
                                  List<PositionApi.Bean.DataBean.PageListBean> positonDatas, SalesDailyParam.ParamBean paramBean) {
        super(context, R.style.BottomDialog);
        this.managerDatas = managerDatas;
        this.departmentDatas = departmentDatas;
        this.positonDatas = positonDatas;
        this.paramBean = paramBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_sale_report_filter, null);
        TextView tvMan = view.findViewById(R.id.tv_report_man_sale_report_filter);
        TextView tvDept = view.findViewById(R.id.tv_report_dept_sale_report_filter);
        TextView tvJob = view.findViewById(R.id.tv_reporter_job_sale_report_filter);
        RadioGroup rgDate = view.findViewById(R.id.flow_report_date_sale_report_filter);
        TextView tvDate = view.findViewById(R.id.tv_select_date_sale_report_filter);
        tvMan.setText(paramBean.getUserName());
        tvDept.setText(paramBean.getDeptName());
        tvJob.setText(paramBean.getPositionName());
        start = paramBean.getEscalationTimeStart();
        end = paramBean.getEscalationTimeEnd();
        // dateType doubles as the radio child index; a value out of range leaves nothing checked,
        // which confirm later treats as 0.
        if (paramBean.getDateType() >= 0 && paramBean.getDateType() < rgDate.getChildCount()) {
            ((RadioButton) rgDate.getChildAt(paramBean.getDateType())).setChecked(true);
        }
        // The range text shows only for type 4, the picked-dates option.
        tvDate.setVisibility(paramBean.getDateType() == 4 ? View.VISIBLE : View.GONE);
        tvDate.setText(paramBean.getDateType() == 4 ? start + " 至 " + end : "");

        tvMan.setOnClickListener(v -> {
            if (managerDatas == null) {
                Toaster.show("数据加载中,请稍后");
                return;
            }
            List<String> names = new ArrayList<>();
            for (ManagerListApi.Bean.DataBean bean : managerDatas) {
                names.add(bean.getManagerName());
            }
            choose("上报人", names, tvMan);
        });
        tvDept.setOnClickListener(v -> {
            if (departmentDatas == null) {
                Toaster.show("数据加载中,请稍后");
                return;
            }
            List<String> names = new ArrayList<>();
            // Departments are flattened parent first, then its children, with child names not
            // prefixed.
            for (DeptTreeApi.Bean.DataBean bean : departmentDatas) {
                names.add(bean.getDeptName());
                if (bean.getChildren() != null) {
                    for (DeptTreeApi.Bean.DataBean.DataBean2 child : bean.getChildren()) {
                        names.add(child.getDeptName());
                    }
                }
            }
            choose("上报部门", names, tvDept);
        });
        tvJob.setOnClickListener(v -> {
            if (positonDatas == null) {
                Toaster.show("数据加载中,请稍后");
                return;
            }
            List<String> names = new ArrayList<>();
            for (PositionApi.Bean.DataBean.PageListBean bean : positonDatas) {
                names.add(bean.getPositionName());
            }
            choose("上报人职务", names, tvJob);
        });
        rgDate.setOnCheckedChangeListener((group, checkedId) -> {
            // Position 4 is the picked-dates option; leaving it clears the range and its text, so
            // coming back starts empty.
            boolean custom = group.indexOfChild(group.findViewById(checkedId)) == 4;
            tvDate.setVisibility(custom ? View.VISIBLE : View.GONE);
            if (!custom) {
                start = "";
                end = "";
                tvDate.setText("");
            }
        });
        // Two pickers run in turn: the first date becomes the start, and its callback opens a
        // second picker for the end. The range is stored only after both are picked, so cancelling
        // either keeps the previous range.
        tvDate.setOnClickListener(v -> pickDate(s -> pickDate(e -> {
            start = s;
            end = e;
            tvDate.setText(s + " 至 " + e);
        })));
        view.findViewById(R.id.iv_close_sale_report_filter).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_reset_sale_report_filter).setOnClickListener(v -> {
            // The reset bean leaves dateType at the default of a new instance.
            SalesDailyParam.ParamBean param = new SalesDailyParam.ParamBean();
            param.setUserName("");
            param.setDeptName("");
            param.setPositionName("");
            param.setEscalationTimeStart("");
            param.setEscalationTimeEnd("");
            dialogClickListener.onClickReset(param);
        });
        view.findViewById(R.id.tv_confirm_sale_report_filter).setOnClickListener(v -> {
            SalesDailyParam.ParamBean param = new SalesDailyParam.ParamBean();
            // With no option checked, the index is -1 and is clamped to 0, meaning all dates.
            int dateType = Math.max(0, rgDate.indexOfChild(rgDate.findViewById(rgDate.getCheckedRadioButtonId())));
            // Filters come from the label texts, so an empty label, left by the first choice,
            // means no filter.
            param.setUserName(tvMan.getText().toString());
            param.setDeptName(tvDept.getText().toString());
            param.setPositionName(tvJob.getText().toString());
            param.setDateType(dateType);
            param.setEscalationTimeStart(dateType == 4 ? start : "");
            param.setEscalationTimeEnd(dateType == 4 ? end : "");
            dialogClickListener.onClickConfirm(param);
        });
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * A single choice from names shown in target; the first item "全部" clears it.
     */
    private void choose(String title, List<String> names, TextView target) {
        // Inserting the first item at index 0 shifts the names by one, so which 0 clears the label
        // and which n shows names.get(n). The list is built fresh by each caller, so the data
        // lists are not changed.
        names.add(0, "全部");
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(names.toArray(new String[0]), (d, which) -> target.setText(which == 0 ? "" : names.get(which)))
                .show();
    }

    private void pickDate(OnDatePicked onDatePicked) {
        Calendar c = Calendar.getInstance();
        // The picker's zero-based month gets one added; %04d pads the year, and Locale.CHINA keeps
        // the digits ASCII.
        new DatePickerDialog(getContext(), (picker, year, month, day) ->
                onDatePicked.onPicked(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private interface OnDatePicked {
        void onPicked(String date);
    }

    public void setOnClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void onClickReset(SalesDailyParam.ParamBean paramBean);

        void onClickConfirm(SalesDailyParam.ParamBean paramBean);
    }
}
