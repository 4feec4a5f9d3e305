/*
 * Carries one int dealer id, which is 0 until setDealerId is called.
 */
package com.brisavia.jxb.bean;

public class DealerCollocationPoolParam {

    private int dealerId;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
