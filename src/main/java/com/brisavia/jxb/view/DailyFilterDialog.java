/*
 * Edits the daily-report filter in a bottom sheet and hands back a fresh ParamBean. onCreate
 * copies the incoming publisher names, ids and dates into fields and marks both radio groups by
 * child position. The publisher picker, the time group and the two-step date picker then change
 * only those fields; the ParamBean passed in is only read. Confirm builds the new bean from the
 * checked positions and the fields, while reset just calls the listener. The listener must be set
 * before either button is tapped.
 */
package com.brisavia.jxb.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.bean.MyUnderlineDailyParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Filters the daily reports: publishers (from managerDatas), type (0 all, 1 visits, 2 activities,
 * 3 attendance) and time (0 all, 1 today, 2 this week, 3 this month, 4 the dates picked). Confirm
 * hands a new ParamBean to the caller.
 */
public class DailyFilterDialog extends AlertDialog {

    private final List<ManagerListApi.Bean.DataBean> managerDatas;
    private final MyUnderlineDailyParam.ParamBean paramBean;
    private DialogClickListener dialogClickListener;
    private String userNames;
    private List<Integer> userIds;
    private String beginDate;
    private String endDate;

    public DailyFilterDialog(Context context, List<ManagerListApi.Bean.DataBean> managerDatas, MyUnderlineDailyParam.ParamBean paramBean) {
        super(context, R.style.BottomDialog);
        this.managerDatas = managerDatas;
        this.paramBean = paramBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_filter_daily, null);
        TextView tvPublisher = view.findViewById(R.id.tv_publisher_filter_daily);
        RadioGroup rgType = view.findViewById(R.id.rg_type_filter_daily);
        RadioGroup rgTime = view.findViewById(R.id.rg_time_filter_daily);
        TextView tvDate = view.findViewById(R.id.tv_select_date_filter_daily);
        userNames = paramBean.getUserNames();
        // Copied so that the field never points at the list inside paramBean. Publisher changes
        // replace this local list and leave the caller's bean as it was.
        userIds = new ArrayList<>(paramBean.getUserIds());
        beginDate = paramBean.getBeginDate();
        endDate = paramBean.getEndDate();
        tvPublisher.setText(userNames);
        // Stored values are used directly as child positions. A value outside the group leaves it
        // as the layout had it (see check).
        check(rgType, paramBean.getType());
        check(rgTime, paramBean.getTimeRangeType());
        // Only choice 4 shows the date line, with the begin and end dates joined by " 至 ".
        tvDate.setVisibility(paramBean.getTimeRangeType() == 4 ? View.VISIBLE : View.GONE);
        tvDate.setText(paramBean.getTimeRangeType() == 4 ? beginDate + " 至 " + endDate : "");
        tvPublisher.setOnClickListener(v -> {
            String[] names = new String[managerDatas.size()];
            boolean[] checked = new boolean[managerDatas.size()];
            // Earlier choices are matched by name, not id: userNames is split on commas, and any
            // manager whose name is among the parts starts ticked.
            List<String> chosen = Arrays.asList(userNames.split(","));
            for (int i = 0; i < names.length; i++) {
                names[i] = managerDatas.get(i).getManagerName();
                checked[i] = chosen.contains(names[i]);
            }
            // The multi-choice callback changes the checked array live, but userIds and userNames
            // are rebuilt only under 确定, so cancelling the inner dialog keeps the previous
            // publishers.
            new AlertDialog.Builder(getContext())
                    .setTitle("发布人")
                    .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton("确定", (d, which) -> {
                        List<String> picked = new ArrayList<>();
                        userIds = new ArrayList<>();
                        for (int i = 0; i < names.length; i++) {
                            if (checked[i]) {
                                picked.add(names[i]);
                                // Manager ids arrive as strings and are parsed here; parseInt
                                // throws NumberFormatException on an id that is not a decimal
                                // integer.
                                userIds.add(Integer.parseInt(managerDatas.get(i).getManagerId()));
                            }
                        }
                        // Names and ids come from the same loop, so they stay aligned by position.
                        // For example, ticking rows 0 and 2 gives names joined as "row0,row2" and
                        // ids [id0, id2].
                        userNames = TextUtils.join(",", picked);
                        tvPublisher.setText(userNames);
                    })
                    .show();
        });
        // Registered after the initial check calls, so marking the saved time range does not run
        // this listener and wipe the dates copied from paramBean. The choice is judged by position
        // among the group's children, not by view id. Leaving the custom choice clears the dates
        // so a later confirm cannot carry stale ones.
        rgTime.setOnCheckedChangeListener((group, checkedId) -> {
            boolean custom = group.indexOfChild(group.findViewById(checkedId)) == 4;
            tvDate.setVisibility(custom ? View.VISIBLE : View.GONE);
            if (!custom) {
                beginDate = "";
                endDate = "";
                tvDate.setText("");
            }
        });
        // Two pickers run one after the other. The first date is held in the lambda while the
        // second picker opens, and the fields and label change only when the second returns.
        // Dismissing either picker keeps the earlier range.
        tvDate.setOnClickListener(v -> pickDate(begin -> pickDate(end -> {
            beginDate = begin;
            endDate = end;
            tvDate.setText(begin + " 至 " + end);
        })));
        view.findViewById(R.id.iv_close_daily_filter).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_reset_filter_daily).setOnClickListener(v -> {
            dialogClickListener.onClickReset();
        });
        view.findViewById(R.id.tv_confirm_filter_daily).setOnClickListener(v -> {
            MyUnderlineDailyParam.ParamBean param = new MyUnderlineDailyParam.ParamBean();
            // With nothing checked, getCheckedRadioButtonId returns -1, findViewById(-1) returns
            // null and indexOfChild(null) returns -1. Math.max then turns that into 0, the "all"
            // choice.
            int timeRangeType = Math.max(0, rgTime.indexOfChild(rgTime.findViewById(rgTime.getCheckedRadioButtonId())));
            param.setUserNames(userNames);
            param.setUserIds(userIds);
            param.setType(Math.max(0, rgType.indexOfChild(rgType.findViewById(rgType.getCheckedRadioButtonId()))));
            param.setTimeRangeType(timeRangeType);
            // Dates are sent only for the custom range 4; any other choice sends empty strings.
            param.setBeginDate(timeRangeType == 4 ? beginDate : "");
            param.setEndDate(timeRangeType == 4 ? endDate : "");
            // The dialog stays open here; dismissing it after confirm is up to the listener.
            dialogClickListener.onClickConfirm(param);
        });
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private static void check(RadioGroup group, int index) {
        if (index >= 0 && index < group.getChildCount()) {
            ((RadioButton) group.getChildAt(index)).setChecked(true);
        }
    }

    private void pickDate(OnDatePicked onDatePicked) {
        Calendar c = Calendar.getInstance();
        // DatePickerDialog reports zero-based months, hence month + 1. For example, month index 2
        // and day 5 format as YYYY-03-05. The picker opens on today.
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
        void onClickReset();

        void onClickConfirm(MyUnderlineDailyParam.ParamBean param);
    }
}
