/*
 * Carries the data for editing an order: dealer id, order id, status, vouchers and remark, plus
 * two item lists. One is a flat list of items; the other is a list of child orders, each with its
 * own address fields and its own item list. Every field is written through a setter, and no class
 * here offers getters. Which nested class the simple name ItemsBean means depends on where it
 * appears, and that decides whether an item's price is a double or a String.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class EditOrderParam {

    private int dealerId;
    private String orderId;
    private int status;
    /**
     * Holds EditOrderParam.ItemsBean entries, whose price is a double.
     */
    private List<ItemsBean> items;
    /**
     * Each child order carries its own address fields next to its own item list, so items here are
     * grouped per address rather than per order.
     */
    private List<ChildOrdersBean> childOrders;
    /**
     * vouchers and remark stay null until set, while unset int fields such as dealerId and status
     * stay 0 and cannot be told apart from an explicit 0.
     */
    private String vouchers;
    private String remark;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setChildOrders(List<ChildOrdersBean> childOrders) {
        this.childOrders = childOrders;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class ChildOrdersBean {

        private String receiveMan;
        private String city;
        /**
         * isDefault is an int rather than a boolean, and nothing here limits it to 0 or 1.
         */
        private int isDefault;
        private String province;
        private String detailAddress;
        private String area;
        private String receivePhone;
        private String addressShortName;
        /**
         * Inside ChildOrdersBean the simple name ItemsBean means the nested
         * ChildOrdersBean.ItemsBean declared below, because the inner member type shadows the
         * outer one.
         */
        private List<ItemsBean> items;

        public void setReceiveMan(String receiveMan) {
            this.receiveMan = receiveMan;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public void setAddressShortName(String addressShortName) {
            this.addressShortName = addressShortName;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Has the same eleven field names as EditOrderParam.ItemsBean but keeps price as a String.
         * Moving an item between the two lists needs an explicit conversion; for example, a double
         * 12.5 would be stored here as "12.5".
         */
        public static class ItemsBean {

            private String BIPGoodsCode;
            private String image;
            /**
             * The text is kept exactly as passed; nothing here checks that it parses as a number.
             */
            private String price;
            private int nums;
            private int isCost;
            private int cartId;
            private String goodsName;
            private int goodsId;
            private String goodsCode;
            private String unitDesc;
            /**
             * Uses the SpecValuesBean nested in this ItemsBean, a separate class from the one
             * under the top-level ItemsBean, though both hold a value and a type string.
             */
            private List<SpecValuesBean> specValues;

            public void setBIPGoodsCode(String BIPGoodsCode) {
                this.BIPGoodsCode = BIPGoodsCode;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public void setIsCost(int isCost) {
                this.isCost = isCost;
            }

            public void setCartId(int cartId) {
                this.cartId = cartId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public void setUnitDesc(String unitDesc) {
                this.unitDesc = unitDesc;
            }

            public void setSpecValues(List<SpecValuesBean> specValues) {
                this.specValues = specValues;
            }

            /**
             * Pairs a type string with a value string; nothing ties a type to the values allowed
             * for it.
             */
            public static class SpecValuesBean {

                private String value;
                private String type;

                public void setValue(String value) {
                    this.value = value;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * Item bean for the top-level items list. Its price is a double, so an amount such as 0.1 is
     * held in binary floating point rather than as exact decimal text.
     */
    public static class ItemsBean {

        private String BIPGoodsCode;
        private String image;
        /**
         * nums is stored as given, including 0 or a negative count.
         */
        private int nums;
        private double price;
        private int isCost;
        private String unitDesc;
        private int cartId;
        private String goodsCode;
        private String goodsName;
        private int goodsId;
        private List<SpecValuesBean> specValues;

        public void setBIPGoodsCode(String BIPGoodsCode) {
            this.BIPGoodsCode = BIPGoodsCode;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setIsCost(int isCost) {
            this.isCost = isCost;
        }

        public void setUnitDesc(String unitDesc) {
            this.unitDesc = unitDesc;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setSpecValues(List<SpecValuesBean> specValues) {
            this.specValues = specValues;
        }

        /**
         * Separate from the SpecValuesBean under ChildOrdersBean.ItemsBean; lists of one cannot be
         * assigned to fields typed with the other.
         */
        public static class SpecValuesBean {

            private String value;
            private String type;

            public void setValue(String value) {
                this.value = value;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
