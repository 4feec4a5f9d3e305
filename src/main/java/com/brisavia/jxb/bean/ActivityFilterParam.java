/*
 * Filter values for an activity query, written only through setters: an id, a paid item name, a
 * state and a creation time range given as strings. Unset ints stay 0 and unset strings stay null,
 * so a 0 that was set looks the same as one never chosen.
 */
package com.brisavia.jxb.bean;


public class ActivityFilterParam {

    private int id;
    private String paidItemsName;
    private int state;
    private String createTimeStart;
    private String createTimeEnd;

    public void setId(int id) {
        this.id = id;
    }

    public void setPaidItemsName(String paidItemsName) {
        this.paidItemsName = paidItemsName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }
}
