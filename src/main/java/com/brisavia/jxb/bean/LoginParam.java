/*
 * Holds phone, password and version number strings, each set through its own setter with no
 * getter.
 */
package com.brisavia.jxb.bean;

public class LoginParam {

    private String phone;
    private String password;
    private String versionNo;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
