/*
 * Holds a phone number, the code received for it and a version string for a code-based login, each
 * set through its own setter.
 */
package com.brisavia.jxb.bean;

public class AuthCodeLoginParam {

    private String phone;
    private String code;
    private String versionNo;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
