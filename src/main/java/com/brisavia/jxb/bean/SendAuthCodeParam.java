package com.brisavia.jxb.bean;

public class SendAuthCodeParam {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
