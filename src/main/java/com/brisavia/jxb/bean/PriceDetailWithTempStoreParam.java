/*
 * Wraps one int priceId, which is 0 until setPriceId stores a value.
 */
package com.brisavia.jxb.bean;

public class PriceDetailWithTempStoreParam {

    private int priceId;

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }
}
