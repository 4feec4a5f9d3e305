/*
 * Bottom sheet whose state lives in three fields seeded by the caller: timeType, startTime and
 * endTime. onCreate checks the radio button at timeType and then listens for changes. Tapping the
 * date row opens two date pickers in turn and stores both ends. Confirm reports the current state,
 * with empty dates unless option 4 is chosen. Reset reports all with empty dates but changes no
 * field and redraws nothing.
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

import java.util.Calendar;
import java.util.Locale;

/**
 * Filters the staff lists by creation time. timeType is the index of the chosen option: 0 all,
 * 1 today, 2 this week, 3 this month, 4 the dates picked (startTime to endTime, yyyy-MM-dd).
 */
public class StaffFilterDialog extends AlertDialog {

    private int timeType;
    private String startTime;
    private String endTime;
    private DialogClickListener dialogClickListener;

    public StaffFilterDialog(Context context, int timeType, String startTime, String endTime) {
        super(context, R.style.BottomDialog);
        this.timeType = timeType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_filter_staff, null);
        RadioGroup rgTime = view.findViewById(R.id.flow_create_time_filter_staff);
        TextView tvDate = view.findViewById(R.id.tv_select_date_filter_staff);
        // An out-of-range timeType, such as -1, leaves every button unchecked instead of failing.
        if (timeType >= 0 && timeType < rgTime.getChildCount()) {
            ((RadioButton) rgTime.getChildAt(timeType)).setChecked(true);
        }
        tvDate.setVisibility(timeType == 4 ? View.VISIBLE : View.GONE);
        tvDate.setText(timeType == 4 ? startTime + " 至 " + endTime : "");
        // Attached after the initial check above, so restoring the caller's choice does not run
        // this handler and wipe the caller's dates.
        rgTime.setOnCheckedChangeListener((group, checkedId) -> {
            // The index is the button's position among the group's children, so the order of
            // buttons in the layout must match the 0 to 4 meanings.
            timeType = group.indexOfChild(group.findViewById(checkedId));
            tvDate.setVisibility(timeType == 4 ? View.VISIBLE : View.GONE);
            // Leaving option 4 discards the picked dates, so returning to it shows an empty date
            // row until new dates are picked.
            if (timeType != 4) {
                startTime = "";
                endTime = "";
                tvDate.setText("");
            }
        });
        // The end picker opens only after a start date is chosen. Both fields and the label change
        // only once the end date is picked, so dismissing either picker keeps the old range.
        tvDate.setOnClickListener(v -> pickDate(start -> pickDate(end -> {
            startTime = start;
            endTime = end;
            tvDate.setText(start + " 至 " + end);
        })));
        view.findViewById(R.id.iv_close_filter_staff).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_reset_filter_staff).setOnClickListener(v -> {
            dialogClickListener.onClickReset(0, "", "");
        });
        view.findViewById(R.id.tv_confirm_filter_staff).setOnClickListener(v -> {
            // The dates are sent only with option 4, so stale values never reach the listener with
            // any other option.
            dialogClickListener.onClickConfirm(timeType, timeType == 4 ? startTime : "", timeType == 4 ? endTime : "");
        });
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Both pickers open on today's date. DatePickerDialog counts months from 0, so 1 is added:
     * month 0 and day 7 format as 01 and 07, and the year is padded to four digits.
     */
    private void pickDate(OnDatePicked onDatePicked) {
        Calendar c = Calendar.getInstance();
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
        void onClickReset(int timeType, String startTime, String endTime);

        void onClickConfirm(int timeType, String startTime, String endTime);
    }
}
