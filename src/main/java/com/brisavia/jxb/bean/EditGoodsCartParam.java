/*
 * Sends edits to cart lines as one list of items. Each item names its cart line, price entry,
 * dealer and goods by int id, with a quantity, a spec description, cost and check flags, a price
 * String and its own list of spec type/value pairs. Only setters exist, and lists are stored as
 * passed.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class EditGoodsCartParam {

    private List<ItemsBean> items;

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
        /**
         * isCost and isCheck are int flags, not booleans, and default to 0 when unset.
         */
        private int isCost;
        private int isCheck;
        /**
         * price is a String, unlike the int ids, so no numeric rounding or parsing happens here.
         */
        private String price;

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setGoodsSpecTypes(List<GoodsSpecTypesBean> goodsSpecTypes) {
            this.goodsSpecTypes = goodsSpecTypes;
        }

        public void setIsCost(int isCost) {
            this.isCost = isCost;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public static class GoodsSpecTypesBean {

            private String type;
            private String value;

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
