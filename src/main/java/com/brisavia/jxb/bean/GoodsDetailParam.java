/*
 * Pairs an int dealerId with an int goodsId; both start at 0, and the setters accept any int
 * value.
 */
package com.brisavia.jxb.bean;

public class GoodsDetailParam {

    private int dealerId;
    private int goodsId;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
