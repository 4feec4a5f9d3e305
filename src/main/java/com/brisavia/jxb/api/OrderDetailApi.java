package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class OrderDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/OrderDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private double expenseRate;
            private double expenseMinRate;
            private String vouchers;
            private String attachments;
            private List<DataBean.ChildOrdersBean> childOrders;
            private String orderId;
            private String orderCode;
            private String seller;
            private String createTime;
            private String totalAmount;
            private String remark;
            private List<DataBean.NoAddressOrderBean> noAddressOrder;
            private int status;
            private String backRemark;
            private String stopRemark;
            private String exWarehouseCodes;
            private String deliveryCodes;
            private String logisticsCodes;
            private List<DataBean.ItemsBean> items;

            public double getExpenseRate() {
                return expenseRate;
            }

            public void setExpenseRate(double expenseRate) {
                this.expenseRate = expenseRate;
            }

            public double getExpenseMinRate() {
                return expenseMinRate;
            }

            public void setExpenseMinRate(double expenseMinRate) {
                this.expenseMinRate = expenseMinRate;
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

            public List<DataBean.ChildOrdersBean> getChildOrders() {
                return childOrders;
            }

            public void setChildOrders(List<DataBean.ChildOrdersBean> childOrders) {
                this.childOrders = childOrders;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public String getSeller() {
                return seller;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<DataBean.NoAddressOrderBean> getNoAddressOrder() {
                return noAddressOrder;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getBackRemark() {
                return backRemark;
            }

            public String getStopRemark() {
                return stopRemark;
            }

            public String getExWarehouseCodes() {
                return exWarehouseCodes;
            }

            public String getDeliveryCodes() {
                return deliveryCodes;
            }

            public String getLogisticsCodes() {
                return logisticsCodes;
            }

            public List<DataBean.ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<DataBean.ItemsBean> items) {
                this.items = items;
            }

            public static class ChildOrdersBean {

                private String receivor;
                private String addressShortName;
                private String receivePhone;
                private String address;
                private int isDefault;
                private String province;
                private String city;
                private String area;
                private List<DataBean.ChildOrdersBean.ItemsBean> items;

                public String getReceivor() {
                    return receivor;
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

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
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

                public List<DataBean.ChildOrdersBean.ItemsBean> getItems() {
                    return items;
                }

                public void setItems(List<DataBean.ChildOrdersBean.ItemsBean> items) {
                    this.items = items;
                }

                public static class ItemsBean {

                    private String BIPGoodsCode;
                    private int isCost;
                    private String goodsCode;
                    private int goodsId;
                    private String goodsName;
                    private String price;
                    private String image;
                    private String unitDesc;
                    private int count;
                    private String specDesc;
                    private int cartId;
                    private int priceId;
                    private String categoryName;
                    private int minOrderNums;
                    private String typeName;
                    private String amount;
                    private List<DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues;

                    public String getBIPGoodsCode() {
                        return BIPGoodsCode;
                    }

                    public void setBIPGoodsCode(String BIPGoodsCode) {
                        this.BIPGoodsCode = BIPGoodsCode;
                    }

                    public int getIsCost() {
                        return isCost;
                    }

                    public void setIsCost(int isCost) {
                        this.isCost = isCost;
                    }

                    public String getGoodsCode() {
                        return goodsCode;
                    }

                    public void setGoodsCode(String goodsCode) {
                        this.goodsCode = goodsCode;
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

                    public String getUnitDesc() {
                        return unitDesc;
                    }

                    public void setUnitDesc(String unitDesc) {
                        this.unitDesc = unitDesc;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public String getSpecDesc() {
                        return specDesc;
                    }

                    public void setSpecDesc(String specDesc) {
                        this.specDesc = specDesc;
                    }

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

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public void setCategoryName(String categoryName) {
                        this.categoryName = categoryName;
                    }

                    public int getMinOrderNums() {
                        return minOrderNums;
                    }

                    public void setMinOrderNums(int minOrderNums) {
                        this.minOrderNums = minOrderNums;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public void setTypeName(String typeName) {
                        this.typeName = typeName;
                    }

                    public String getAmount() {
                        return amount;
                    }

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    public List<DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> getSpecValues() {
                        return specValues;
                    }

                    public void setSpecValues(List<DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues) {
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
                private List<DataBean.ItemsBean.SpecValuesBean> specValues;
                private String image;
                private int count;
                private double price;
                private int isCost;
                private String unitDesc;
                private int cartId;
                private String goodsCode;
                private String goodsName;
                private int goodsId;
                private String amount;

                public String getBIPGoodsCode() {
                    return BIPGoodsCode;
                }

                public void setBIPGoodsCode(String BIPGoodsCode) {
                    this.BIPGoodsCode = BIPGoodsCode;
                }

                public List<DataBean.ItemsBean.SpecValuesBean> getSpecValues() {
                    return specValues;
                }

                public void setSpecValues(List<DataBean.ItemsBean.SpecValuesBean> specValues) {
                    this.specValues = specValues;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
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

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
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

            public static class NoAddressOrderBean {

                private int count;
                private int isCost;
                private String amount;
                private double price;
                private String goodsName;
                private String specDesc;
                private String unitDesc;
                private String image;

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public int getIsCost() {
                    return isCost;
                }

                public void setIsCost(int isCost) {
                    this.isCost = isCost;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                public void setSpecDesc(String specDesc) {
                    this.specDesc = specDesc;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public void setUnitDesc(String unitDesc) {
                    this.unitDesc = unitDesc;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
