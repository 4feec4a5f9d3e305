/*
 * Holds a list of spec value strings; getValues returns the stored list itself, and it is null
 * until set.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class FeeGoodsSpecBean {

    private List<String> values;

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
