// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// the date wheels followed by 24-hour hour and minute wheels, kept within the range's first and last minute.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

import java.util.ArrayList;
import java.util.List;

public class DatimeWheelLayout extends DateWheelLayout {

    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private DatimeEntity start;
    private DatimeEntity end;
    private String hourLabel;
    private String minuteLabel;
    private int hour;
    private int minute;

    public DatimeWheelLayout(Context context) {
        super(context);
        hourLabel = "";
        minuteLabel = "";
        hourWheel = addWheel((picker, oldVal, newVal) -> {
            hour = firstHour() + newVal;
            fillMinutes();
        });
        minuteWheel = addWheel((picker, oldVal, newVal) -> minute = firstMinute() + newVal);
        setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
    }

    /** The wheels show hours and minutes, the one mode there is. */
    public void setTimeMode(int timeMode) {
    }

    /**
     * The second label is ignored because this layout has no seconds wheel; the library's time
     * wheels can show seconds.
     */
    public void setTimeLabel(String hour, String minute, String second) {
        hourLabel = hour;
        minuteLabel = minute;
        fillHours();
    }

    public void setRange(DatimeEntity start, DatimeEntity end) {
        this.start = start;
        this.end = end;
        hour = start.getHour();
        minute = start.getMinute();
        setRange(start.getDate(), end.getDate(), start.getDate());
    }

    @Override
    protected void onDateChanged() {
        if (minuteWheel != null) {
            fillHours();
        }
    }

    private void fillHours() {
        int first = firstHour();
        int last = onDay(end.getDate()) ? end.getHour() : 23;
        hour = Math.max(first, Math.min(hour, last));
        List<String> rows = new ArrayList<>();
        for (int h = first; h <= last; h++) {
            rows.add((h < 10 ? "0" : "") + h + hourLabel);
        }
        fill(hourWheel, rows, hour - first);
        fillMinutes();
    }

    private void fillMinutes() {
        int first = firstMinute();
        int last = onDay(end.getDate()) && hour == end.getHour() ? end.getMinute() : 59;
        minute = Math.max(first, Math.min(minute, last));
        List<String> rows = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            rows.add((m < 10 ? "0" : "") + m + minuteLabel);
        }
        fill(minuteWheel, rows, minute - first);
    }

    private int firstHour() {
        return onDay(start.getDate()) ? start.getHour() : 0;
    }

    private int firstMinute() {
        return onDay(start.getDate()) && hour == start.getHour() ? start.getMinute() : 0;
    }

    private boolean onDay(DateEntity date) {
        return getSelectedYear() == date.getYear() && getSelectedMonth() == date.getMonth() && getSelectedDay() == date.getDay();
    }

    public int getSelectedHour() {
        return hour;
    }

    public int getSelectedMinute() {
        return minute;
    }
}
