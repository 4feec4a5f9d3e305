package com.brisavia.jxb.bean;

public class DealerCollocationPoolParam {

    private int dealerId;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
