/*
 * Collects the values for adding one goods item to a cart: dealer, goods and price ids, a spec
 * description, price and quantity text, and a list of type/value spec pairs. Only the nested
 * GoodsSpecTypesBean exposes getters; the outer fields can only be written, through their setters.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class OrderCartAddParam {

    private int dealerId;
    private String specDesc;
    private String price;
    private int priceId;
    /**
     * Held as a String like price, so any numeric form or range is left to whoever fills it.
     */
    private String nums;
    private int goodsId;
    private List<GoodsSpecTypesBean> goodsSpecTypes;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setGoodsSpecTypes(List<GoodsSpecTypesBean> goodsSpecTypes) {
        this.goodsSpecTypes = goodsSpecTypes;
    }

    public static class GoodsSpecTypesBean {

        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
