package com.brisavia.jxb.bean;

public class StaffResetPwdParam {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
