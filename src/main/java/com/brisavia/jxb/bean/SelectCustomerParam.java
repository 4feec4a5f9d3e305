/*
 * Builds a paged customer query whose nested ParamBean filters by shop name and code, a plan id, a
 * list of dealer ids, an sqCode, a paid items id, dealer names text and a list of shop type ids.
 * Shop name and plan id can only be written; the other filters have getter and setter pairs.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class SelectCustomerParam {

    private int pageIndex;
    private int pageSize;
    private ParamBean param;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private String shopName;
        private int planId;
        private String shopCode;
        /**
         * Both id lists hold whatever list object the caller passed, and their getters return that
         * same object.
         */
        private List<Integer> dealerIds;
        private String sqCode;
        private int paidItemsId;
        /**
         * A single String kept alongside the dealerIds list; nothing here keeps the two in step.
         */
        private String dealerNames;
        private List<Integer> shopTypeIds;

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public List<Integer> getDealerIds() {
            return dealerIds;
        }

        public void setDealerIds(List<Integer> dealerIds) {
            this.dealerIds = dealerIds;
        }

        public String getSqCode() {
            return sqCode;
        }

        public void setSqCode(String sqCode) {
            this.sqCode = sqCode;
        }

        /**
         * Returns 0 when no id has been set.
         */
        public int getPaidItemsId() {
            return paidItemsId;
        }

        public void setPaidItemsId(int paidItemsId) {
            this.paidItemsId = paidItemsId;
        }

        public String getDealerNames() {
            return dealerNames;
        }

        public void setDealerNames(String dealerNames) {
            this.dealerNames = dealerNames;
        }

        public List<Integer> getShopTypeIds() {
            return shopTypeIds;
        }

        public void setShopTypeIds(List<Integer> shopTypeIds) {
            this.shopTypeIds = shopTypeIds;
        }
    }
}
