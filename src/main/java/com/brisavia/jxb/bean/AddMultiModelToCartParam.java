/*
 * Describes adding several variants of one goods item to a cart. It holds one dealer id and one
 * goods id, then a list of items, and each item carries a quantity and its own list of spec
 * type/value pairs. Setters keep the caller's list references rather than copies, so later changes
 * to a passed list show through.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class AddMultiModelToCartParam {

    private int dealerId;
    private int goodsId;
    private List<GoodsItemsBean> goodsItems;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsItems(List<GoodsItemsBean> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public static class GoodsItemsBean {

        /**
         * Quantity for this variant; it stays 0 if setNums is never called, and getNums returns it
         * unchanged.
         */
        private int nums;
        private List<GoodsSpecTypesBean> goodsSpecTypes;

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
