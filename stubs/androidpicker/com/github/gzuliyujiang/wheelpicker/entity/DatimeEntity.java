// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves: a date with its hour and minute.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeEntity {

    private final DateEntity date;
    private final int hour;
    private final int minute;

    /**
     * Seconds are dropped; the library's DatimeEntity keeps its time as a separate time entity
     * with hour, minute and second.
     */
    private DatimeEntity(Calendar calendar) {
        date = DateEntity.of(calendar);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public static DatimeEntity now() {
        return new DatimeEntity(Calendar.getInstance());
    }

    public static DatimeEntity yearOnFuture(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return new DatimeEntity(calendar);
    }

    public DateEntity getDate() {
        return date;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
