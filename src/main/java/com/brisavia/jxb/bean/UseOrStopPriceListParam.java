/*
 * Carries a price list's id and the onoff int that goes with it; both can only be set.
 */
package com.brisavia.jxb.bean;

public class UseOrStopPriceListParam {

    private int priceId;
    private int onoff;

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }
}
