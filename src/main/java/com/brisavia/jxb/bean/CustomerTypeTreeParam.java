/*
 * Queries the customer type tree by an int customerRange code and a type name; the range defaults
 * to 0.
 */
package com.brisavia.jxb.bean;


public class CustomerTypeTreeParam {

    private int customerRange;
    private String customerTypeName;

    public void setCustomerRange(int customerRange) {
        this.customerRange = customerRange;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }
}
