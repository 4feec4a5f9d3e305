package com.brisavia.jxb.bean;

public class CustomerBaseTypeParam {
    private String name;
    private int enablestate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnablestate() {
        return enablestate;
    }

    public void setEnablestate(int enablestate) {
        this.enablestate = enablestate;
    }
}
