package com.brisavia.jxb.bean;

public class GetUnderlineParam {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
