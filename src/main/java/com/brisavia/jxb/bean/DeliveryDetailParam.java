/*
 * Pairs a tradeMonth String with an int dealerId; the month is kept as given text with no format
 * check, and dealerId defaults to 0.
 */
package com.brisavia.jxb.bean;

public class DeliveryDetailParam {

    private String tradeMonth;
    private int dealerId;

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
