package com.brisavia.jxb.bean;

public class DealerUserCheckParam {

    private int userId;
    private int mark;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
