// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves: province, city and county wheels, the one mode the app asks for.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface AddressMode {

    int PROVINCE_CITY_COUNTY = 0;
}
