/*
 * Holds one order submission as a tree of Serializable beans: the order header (order, dealer,
 * status, remark, vouchers, attachments), a flat list of top-level items, and a list of child
 * orders, each with a delivery address and its own item list. Nothing here validates or computes;
 * every member only stores or returns a reference, so lists handed to the setters are shared with
 * the caller, not copied. All nested types implement Serializable, which ArraysUtils.deepCopy
 * requires of every element it copies.
 */
package com.brisavia.jxb.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderParam implements Serializable {

    /**
     * orderId, dealerId, status and remark have setters but no getters in this class, so code here
     * can set them but cannot read them back.
     */
    private String orderId;
    private int dealerId;
    /**
     * These are of the outer SubmitOrderParam.ItemsBean type and stay null until setItems is
     * called; each child order's items belong to a different class.
     */
    private List<ItemsBean> items;
    private List<ChildOrdersBean> childOrders;
    /**
     * vouchers and attachments are single Strings, not lists, so several vouchers or attachments
     * have to share one string.
     */
    private String vouchers;
    private String attachments;
    private int status;
    private String remark;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<ChildOrdersBean> getChildOrders() {
        return childOrders;
    }

    public void setChildOrders(List<ChildOrdersBean> childOrders) {
        this.childOrders = childOrders;
    }

    public String getVouchers() {
        return vouchers;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * One child order: the receiving address plus the goods sent there. Inside this class the
     * simple name ItemsBean resolves to the member class ChildOrdersBean.ItemsBean, which shadows
     * the outer SubmitOrderParam.ItemsBean. getItems and setItems here therefore take the nested
     * type, and an item cannot move between the two lists without being copied field by field.
     */
    public static class ChildOrdersBean implements Serializable {

        /**
         * addressId and isDefault are plain ints, so an unset value reads 0, not null.
         */
        private int addressId;
        private List<ItemsBean> items;
        private String receiveMan;
        private String addressShortName;
        private String receivePhone;
        private String detailAddress;
        private int isDefault;
        /**
         * province, city and area are kept apart from detailAddress; nothing here joins them into
         * one address.
         */
        private String province;
        private String city;
        private String area;

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public String getReceiveMan() {
            return receiveMan;
        }

        public void setReceiveMan(String receiveMan) {
            this.receiveMan = receiveMan;
        }

        public String getAddressShortName() {
            return addressShortName;
        }

        public void setAddressShortName(String addressShortName) {
            this.addressShortName = addressShortName;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Carries the same goods fields as the outer ItemsBean plus residueCount, totalCount and
         * check. Here BIPGoodsCode, goodsCode and cartId have setters only, while the outer type
         * can also read them back.
         */
        public static class ItemsBean implements Serializable {

            private String BIPGoodsCode;
            private String goodsCode;
            private int cartId;
            private int residueCount;
            private int nums;
            private int totalCount;
            /**
             * check starts false until setCheck is called.
             */
            private boolean check;
            private int goodsId;
            private int isCost;
            private String goodsName;
            /**
             * This resolves to the SpecValuesBean declared inside this class, not to the one
             * inside the outer item type.
             */
            private List<SpecValuesBean> specValues;
            private String unitDesc;
            /**
             * price is kept as text, so its decimal digits stay exactly as given; to compute with
             * it, parse it with new BigDecimal(price), as ArithUtil.divStr does, rather than going
             * through double.
             */
            private String price;
            private String image;

            public void setBIPGoodsCode(String BIPGoodsCode) {
                this.BIPGoodsCode = BIPGoodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public void setCartId(int cartId) {
                this.cartId = cartId;
            }

            public int getResidueCount() {
                return residueCount;
            }

            public void setResidueCount(int residueCount) {
                this.residueCount = residueCount;
            }

            public int getNums() {
                return nums;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getIsCost() {
                return isCost;
            }

            public void setIsCost(int isCost) {
                this.isCost = isCost;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public List<SpecValuesBean> getSpecValues() {
                return specValues;
            }

            public void setSpecValues(List<SpecValuesBean> specValues) {
                this.specValues = specValues;
            }

            public String getUnitDesc() {
                return unitDesc;
            }

            public void setUnitDesc(String unitDesc) {
                this.unitDesc = unitDesc;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * This pair has a setter for type but no getter, so its type cannot be read back from
             * Java, unlike the outer item's SpecValuesBean.
             */
            public static class SpecValuesBean implements Serializable {

                private String type;
                private String value;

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

    /**
     * The item type of the order's top-level items list; every field here has both a getter and a
     * setter.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The name begins with two capitals, so JavaBeans introspection keeps the property name
         * BIPGoodsCode unchanged rather than lower-casing its first letter.
         */
        private String BIPGoodsCode;
        private List<SpecValuesBean> specValues;
        private int nums;
        private int isCost;
        private String price;
        private int cartId;
        private int goodsId;
        private String goodsName;
        private String goodsCode;
        private String image;
        private String unitDesc;

        public String getBIPGoodsCode() {
            return BIPGoodsCode;
        }

        public void setBIPGoodsCode(String BIPGoodsCode) {
            this.BIPGoodsCode = BIPGoodsCode;
        }

        public List<SpecValuesBean> getSpecValues() {
            return specValues;
        }

        public void setSpecValues(List<SpecValuesBean> specValues) {
            this.specValues = specValues;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public int getIsCost() {
            return isCost;
        }

        public void setIsCost(int isCost) {
            this.isCost = isCost;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUnitDesc() {
            return unitDesc;
        }

        public void setUnitDesc(String unitDesc) {
            this.unitDesc = unitDesc;
        }

        /**
         * A type and value pair, both Strings, and both readable here.
         */
        public static class SpecValuesBean implements Serializable {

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
