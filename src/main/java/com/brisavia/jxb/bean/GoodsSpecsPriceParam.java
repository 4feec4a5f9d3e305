/*
 * Pairs a dealer id and a goods id with a list of spec type/value entries; every field has a
 * getter and a setter.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class GoodsSpecsPriceParam {

    private int dealerId;
    private int goodsId;
    /**
     * specs is null until set, and getSpecs returns the stored list itself, not a copy.
     */
    private List<SpecsBean> specs;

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

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public static class SpecsBean {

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
