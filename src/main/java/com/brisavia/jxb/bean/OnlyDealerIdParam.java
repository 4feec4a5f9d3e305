/*
 * Wraps a single dealer id, which stays 0 until setDealerId is called.
 */
package com.brisavia.jxb.bean;

public class OnlyDealerIdParam {

    private int dealerId;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
