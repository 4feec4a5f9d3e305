package com.brisavia.jxb.bean;

public class ConfirmAccountStatementParam {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
