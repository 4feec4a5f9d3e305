package com.brisavia.jxb.bean;

import java.util.List;

public class EditGoodsCartParam {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private int cartId;
        private int priceId;
        private String specDesc;
        private int dealerId;
        private int goodsId;
        private int nums;
        private List<GoodsSpecTypesBean> goodsSpecTypes;
        private int isCost;
        private int isCheck;
        private String price;

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public int getPriceId() {
            return priceId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }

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

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public List<GoodsSpecTypesBean> getGoodsSpecTypes() {
            return goodsSpecTypes;
        }

        public void setGoodsSpecTypes(List<GoodsSpecTypesBean> goodsSpecTypes) {
            this.goodsSpecTypes = goodsSpecTypes;
        }

        public int getIsCost() {
            return isCost;
        }

        public void setIsCost(int isCost) {
            this.isCost = isCost;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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
}
