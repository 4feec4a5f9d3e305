// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves: year, month and day wheels, the one mode the app asks for.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface DateMode {

    int YEAR_MONTH_DAY = 0;
}
