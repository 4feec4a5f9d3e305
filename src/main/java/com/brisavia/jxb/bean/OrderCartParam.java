/*
 * Filters a cart query by dealer id and goods name; unset values stay 0 and null.
 */
package com.brisavia.jxb.bean;

public class OrderCartParam {

    private int dealerId;
    private String goodsName;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
