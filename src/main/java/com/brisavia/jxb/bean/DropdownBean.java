/*
 * One dropdown option: a String value and a select flag that starts false and can be both read and
 * changed.
 */
package com.brisavia.jxb.bean;


public class DropdownBean {

    private String value;
    private boolean select;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
