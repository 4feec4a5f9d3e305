package com.brisavia.jxb.bean;


public class CustomerTypeTreeParam {

    private int customerRange;
    private String customerTypeName;

    public int getCustomerRange() {
        return customerRange;
    }

    public void setCustomerRange(int customerRange) {
        this.customerRange = customerRange;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }
}
