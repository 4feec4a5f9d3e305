/*
 * Names one user by int id; it stays 0 until setUserId is called.
 */
package com.brisavia.jxb.bean;

public class StaffResetPwdParam {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
