package com.brisavia.jxb.bean;

import java.util.List;

public class EditOrderParam {

    private int dealerId;
    private String orderId;
    private int status;
    private List<ItemsBean> items;
    private List<ChildOrdersBean> childOrders;
    private String vouchers;
    private String remark;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class ChildOrdersBean {

        private String receiveMan;
        private String city;
        private int isDefault;
        private String province;
        private String detailAddress;
        private String area;
        private String receivePhone;
        private String addressShortName;
        private List<ItemsBean> items;

        public String getReceiveMan() {
            return receiveMan;
        }

        public void setReceiveMan(String receiveMan) {
            this.receiveMan = receiveMan;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public String getAddressShortName() {
            return addressShortName;
        }

        public void setAddressShortName(String addressShortName) {
            this.addressShortName = addressShortName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            private String BIPGoodsCode;
            private String image;
            private String price;
            private int nums;
            private int isCost;
            private int cartId;
            private String goodsName;
            private int goodsId;
            private String goodsCode;
            private String unitDesc;
            private List<SpecValuesBean> specValues;

            public String getBIPGoodsCode() {
                return BIPGoodsCode;
            }

            public void setBIPGoodsCode(String BIPGoodsCode) {
                this.BIPGoodsCode = BIPGoodsCode;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public int getCartId() {
                return cartId;
            }

            public void setCartId(int cartId) {
                this.cartId = cartId;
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

            public String getUnitDesc() {
                return unitDesc;
            }

            public void setUnitDesc(String unitDesc) {
                this.unitDesc = unitDesc;
            }

            public List<SpecValuesBean> getSpecValues() {
                return specValues;
            }

            public void setSpecValues(List<SpecValuesBean> specValues) {
                this.specValues = specValues;
            }

            public static class SpecValuesBean {

                private String value;
                private String type;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }

    public static class ItemsBean {

        private String BIPGoodsCode;
        private String image;
        private int nums;
        private double price;
        private int isCost;
        private String unitDesc;
        private int cartId;
        private String goodsCode;
        private String goodsName;
        private int goodsId;
        private List<SpecValuesBean> specValues;

        public String getBIPGoodsCode() {
            return BIPGoodsCode;
        }

        public void setBIPGoodsCode(String BIPGoodsCode) {
            this.BIPGoodsCode = BIPGoodsCode;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIsCost() {
            return isCost;
        }

        public void setIsCost(int isCost) {
            this.isCost = isCost;
        }

        public String getUnitDesc() {
            return unitDesc;
        }

        public void setUnitDesc(String unitDesc) {
            this.unitDesc = unitDesc;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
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

        public List<SpecValuesBean> getSpecValues() {
            return specValues;
        }

        public void setSpecValues(List<SpecValuesBean> specValues) {
            this.specValues = specValues;
        }

        public static class SpecValuesBean {

            private String value;
            private String type;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
