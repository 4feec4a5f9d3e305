/*
 * Carries a price list: an id, a status, a name, the channel, region and dealer ids it covers, and
 * per-goods prices in nested GoodsPricesBean entries; all fields are write-only.
 */
package com.brisavia.jxb.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsPriceAddParam {

    private int priceId;
    private int status;
    private String priceName;
    private List<Integer> channelIds;
    /**
     * regionIds is typed as ArrayList rather than List, so setRegionIds rejects other List
     * implementations, such as the one from Arrays.asList, at compile time.
     */
    private ArrayList<Integer> regionIds;
    private List<Integer> dealerIds;
    private List<GoodsPricesBean> goodsPrices;

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public void setRegionIds(ArrayList<Integer> regionIds) {
        this.regionIds = regionIds;
    }

    public void setDealerIds(List<Integer> dealerIds) {
        this.dealerIds = dealerIds;
    }

    public void setGoodsPrices(List<GoodsPricesBean> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    public static class GoodsPricesBean {

        private int goodsId;
        /**
         * price is a String for each goods entry; nothing here checks that it is numeric.
         */
        private String price;
        /**
         * isDefault is an int flag with no range check.
         */
        private int isDefault;
        private String specDesc;

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }
    }
}
