// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves:
// year, month and day wheels within a range; a month or day outside it is not offered.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends BaseWheelLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity start = DateEntity.target(1970, 1, 1);
    private DateEntity end = DateEntity.yearOnFuture(50);
    private DateFormatter formatter;
    private String yearLabel = "";
    private String monthLabel = "";
    private String dayLabel = "";
    private boolean resetWhenLinkage = true;
    private int year;
    private int month;
    private int day;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = addWheel((picker, oldVal, newVal) -> {
            year = start.getYear() + newVal;
            if (resetWhenLinkage) {
                month = 1;
                day = 1;
            }
            fillMonths();
        });
        monthWheel = addWheel((picker, oldVal, newVal) -> {
            month = firstMonth() + newVal;
            if (resetWhenLinkage) {
                day = 1;
            }
            fillDays();
        });
        dayWheel = addWheel((picker, oldVal, newVal) -> {
            day = firstDay() + newVal;
            onDateChanged();
        });
        setRange(start, end, DateEntity.today());
    }

    /** DateMode.YEAR_MONTH hides the day wheel; YEAR_MONTH_DAY shows all three. */
    public void setDateMode(int dateMode) {
        dayWheel.setVisibility(dateMode == DateMode.YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        this.formatter = formatter;
        fillYears();
    }

    public void setDateLabel(String year, String month, String day) {
        yearLabel = year;
        monthLabel = month;
        dayLabel = day;
        fillYears();
    }

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        this.start = start;
        this.end = end;
        year = defaultValue.getYear();
        month = defaultValue.getMonth();
        day = defaultValue.getDay();
        fillYears();
    }

    private void fillYears() {
        year = Math.max(start.getYear(), Math.min(year, end.getYear()));
        List<String> rows = new ArrayList<>();
        for (int y = start.getYear(); y <= end.getYear(); y++) {
            // The labels are added to the end of each row's text and are ignored once a formatter
            // is set; the library shows its labels in separate text views beside the wheels.
            rows.add(formatter != null ? formatter.formatYear(y) : y + yearLabel);
        }
        fill(yearWheel, rows, year - start.getYear());
        fillMonths();
    }

    private void fillMonths() {
        int first = firstMonth();
        int last = year == end.getYear() ? end.getMonth() : 12;
        month = Math.max(first, Math.min(month, last));
        List<String> rows = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            rows.add(formatter != null ? formatter.formatMonth(m) : m + monthLabel);
        }
        fill(monthWheel, rows, month - first);
        fillDays();
    }

    private void fillDays() {
        int first = firstDay();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int last = year == end.getYear() && month == end.getMonth() ? end.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(first, Math.min(day, last));
        List<String> rows = new ArrayList<>();
        for (int d = first; d <= last; d++) {
            rows.add(formatter != null ? formatter.formatDay(d) : d + dayLabel);
        }
        fill(dayWheel, rows, day - first);
        onDateChanged();
    }

    private int firstMonth() {
        return year == start.getYear() ? start.getMonth() : 1;
    }

    private int firstDay() {
        return year == start.getYear() && month == start.getMonth() ? start.getDay() : 1;
    }

    /** Told whenever the date on the wheels changes. */
    protected void onDateChanged() {
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }
}
