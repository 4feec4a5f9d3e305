/*
 * Puts two DatePickers in a framework AlertDialog with 确定 and 取消 buttons and acts as their click
 * listener. Both pickers are built and set in the constructor, so the dialog can be shown right
 * after construction. Only the positive button calls back, passing both pickers and their values
 * read at that moment.
 */
package com.brisavia.jxb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.brisavia.jxb.R;

/**
 * A dialog with two date pickers, start and end. Confirm hands both dates to the listener.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker startDatePicker;
    private final DatePicker endDatePicker;
    private final OnDateSetListener callBack;

    /**
     * Called on confirm with the two pickers and their dates (months zero-based).
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /**
     * Both pickers start at the given date. With isDayVisible false the day column is hidden.
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        this.callBack = callBack;
        // Both buttons route to onClick below. The negative one does nothing there, and the dialog
        // closes as framework AlertDialog buttons do on any click.
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
        setView(view);
        startDatePicker = view.findViewById(R.id.datePickerStart);
        endDatePicker = view.findViewById(R.id.datePickerEnd);
        // No change listener is given; the pickers' values are read only when 确定 is tapped.
        startDatePicker.init(year, monthOfYear, dayOfMonth, null);
        endDatePicker.init(year, monthOfYear, dayOfMonth, null);
        if (!isDayVisible) {
            hideDay(startDatePicker);
            hideDay(endDatePicker);
        }
    }

    private void hideDay(DatePicker datePicker) {
        // Looks up the platform's "day" view id at run time. If the picker's layout has no view
        // with that id, nothing is hidden.
        int dayId = getContext().getResources().getIdentifier("day", "id", "android");
        View day = datePicker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择起止日期");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            // clearFocus first so that a value being typed into a picker's field is committed
            // before the getters read it.
            startDatePicker.clearFocus();
            endDatePicker.clearFocus();
            callBack.onDateSet(startDatePicker, startDatePicker.getYear(), startDatePicker.getMonth(),
                    startDatePicker.getDayOfMonth(), endDatePicker, endDatePicker.getYear(),
                    endDatePicker.getMonth(), endDatePicker.getDayOfMonth());
        }
    }
}
