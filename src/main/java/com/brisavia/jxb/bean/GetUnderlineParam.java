/*
 * Carries one int userId, set through the only method; unset it stays 0.
 */
package com.brisavia.jxb.bean;

public class GetUnderlineParam {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
