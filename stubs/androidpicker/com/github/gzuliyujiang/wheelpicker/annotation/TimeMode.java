// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves: 24-hour hour and minute wheels, the one mode the app asks for.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface TimeMode {

    int HOUR_24_NO_SECOND = 0;
}
