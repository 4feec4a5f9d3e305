/*
 * Names one order by its id, held as a String rather than a number.
 */
package com.brisavia.jxb.bean;

public class OrderDetailParam {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
