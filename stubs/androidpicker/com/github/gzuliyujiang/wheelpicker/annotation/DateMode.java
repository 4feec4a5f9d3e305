// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves: the wheels a DateWheelLayout shows.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface DateMode {

    int YEAR_MONTH_DAY = 0;

    int YEAR_MONTH = 1;
}
