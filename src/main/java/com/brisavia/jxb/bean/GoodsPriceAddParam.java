package com.brisavia.jxb.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsPriceAddParam {

    private int priceId;
    private int status;
    private String priceName;
    private List<Integer> channelIds;
    private ArrayList<Integer> regionIds;
    private List<Integer> dealerIds;
    private List<GoodsPricesBean> goodsPrices;

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public ArrayList<Integer> getRegionIds() {
        return regionIds;
    }

    public void setRegionIds(ArrayList<Integer> regionIds) {
        this.regionIds = regionIds;
    }

    public List<Integer> getDealerIds() {
        return dealerIds;
    }

    public void setDealerIds(List<Integer> dealerIds) {
        this.dealerIds = dealerIds;
    }

    public List<GoodsPricesBean> getGoodsPrices() {
        return goodsPrices;
    }

    public void setGoodsPrices(List<GoodsPricesBean> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    public static class GoodsPricesBean {

        private int goodsId;
        private String price;
        private int isDefault;
        private String specDesc;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }
    }
}
