/*
 * Pairs a phone number with a code, both Strings with setters only.
 */
package com.brisavia.jxb.bean;

public class VerifyCodeParam {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
