/*
 * Describes one goods entry with codes, name, image, unit, price and a check flag, plus a list of
 * goods items, each with a count and its spec type/value pairs. The top class and both nested
 * classes implement Serializable, so the whole tree can pass through Java serialization as long as
 * each list it holds is serializable too. Most fields have a getter and a setter; dealerId can
 * only be written.
 */
package com.brisavia.jxb.bean;

import java.io.Serializable;
import java.util.List;

public class FeeGoodsAddCartsBean implements Serializable {

    /**
     * The accessors are named getbIPGoodsCode and setbIPGoodsCode, with a lower-case b after get
     * and set, and callers must use these exact names.
     */
    private String bIPGoodsCode;
    /**
     * price is a double, so sums over many entries can pick up floating-point rounding.
     */
    private double price;
    /**
     * goodsItems is null until set, and getGoodsItems returns the stored list itself, so changes
     * made through it show in this bean.
     */
    private List<GoodsItemsBean> goodsItems;
    /**
     * check starts false and is read through isCheck.
     */
    private boolean check;
    /**
     * dealerId has a setter but no getter in this class.
     */
    private int dealerId;
    private String goodsName;
    private String goodsImageUrl;
    private String unitDesc;
    private int goodsId;
    private String goodsCode;

    public String getbIPGoodsCode() {
        return bIPGoodsCode;
    }

    public void setbIPGoodsCode(String bIPGoodsCode) {
        this.bIPGoodsCode = bIPGoodsCode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<GoodsItemsBean> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(List<GoodsItemsBean> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public void setUnitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * One goods item with its own count and spec list; its code, name and id fields are separate
     * from the parent's and are not kept in step with them.
     */
    public static class GoodsItemsBean implements Serializable {

        private String bIPGoodsCode;
        /**
         * nums is stored as given, including 0 or a negative count.
         */
        private int nums;
        /**
         * GoodsItemsBean.GoodsSpecTypesBean names the same nested class that the plain name
         * GoodsSpecTypesBean would inside this class.
         */
        private List<GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes;
        private String goodsName;
        private int goodsId;
        private String goodsCode;

        public String getbIPGoodsCode() {
            return bIPGoodsCode;
        }

        public void setbIPGoodsCode(String bIPGoodsCode) {
            this.bIPGoodsCode = bIPGoodsCode;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public List<GoodsItemsBean.GoodsSpecTypesBean> getGoodsSpecTypes() {
            return goodsSpecTypes;
        }

        public void setGoodsSpecTypes(List<GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes) {
            this.goodsSpecTypes = goodsSpecTypes;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        /**
         * Holds one spec as a type string and a value string, both null until set.
         */
        public static class GoodsSpecTypesBean implements Serializable {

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
