package com.brisavia.jxb.bean;

import java.util.List;

public class OrderCartAddParam {

    private int dealerId;
    private String specDesc;
    private String price;
    private int priceId;
    private String nums;
    private int goodsId;
    private List<GoodsSpecTypesBean> goodsSpecTypes;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public List<GoodsSpecTypesBean> getGoodsSpecTypes() {
        return goodsSpecTypes;
    }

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
