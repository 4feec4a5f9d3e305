package com.brisavia.jxb.bean;

public class UseOrStopPriceListParam {

    private int priceId;
    private int onoff;

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }
}
