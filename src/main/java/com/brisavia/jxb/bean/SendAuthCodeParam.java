/*
 * Holds one phone number as text, null until setPhone is called.
 */
package com.brisavia.jxb.bean;

public class SendAuthCodeParam {

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
