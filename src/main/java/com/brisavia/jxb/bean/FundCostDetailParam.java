/*
 * Holds the same two values as DeliveryDetailParam, an int dealerId and a tradeMonth String, with
 * the month stored as unchecked text.
 */
package com.brisavia.jxb.bean;

public class FundCostDetailParam {

    private int dealerId;
    private String tradeMonth;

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
