package com.brisavia.jxb.bean;


public class ActivityFilterParam {

    private int id;
    private String paidItemsName;
    private int state;
    private String createTimeStart;
    private String createTimeEnd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaidItemsName() {
        return paidItemsName;
    }

    public void setPaidItemsName(String paidItemsName) {
        this.paidItemsName = paidItemsName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }
}
