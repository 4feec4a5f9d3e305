/*
 * Describes the request for one order's details and maps the reply onto a nested Bean. Bean.data
 * holds order-level fields such as codes, status, remarks and amounts, plus three separate item
 * lists: childOrders, each bundling a delivery address with its own items; items, a flat list of
 * goods; and noAddressOrder, whose entries have goods fields but no address fields. Each list has
 * its own bean types, so an item from childOrders and one from items are different classes even
 * where their fields match. The token and appId fields are sent as headers, the token read from
 * MMKV when the request object is built.
 */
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

    /**
     * Captured per instance from MMKV's default store, so a request built before a token is stored
     * keeps the empty default.
     */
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * expenseRate and expenseMinRate are doubles as sent, the same pair the cart reply
             * carries; nothing here applies them to any amount.
             */
            private double expenseRate;
            private double expenseMinRate;
            /**
             * vouchers and attachments each arrive as a single string, not a list; splitting them
             * into several entries is up to the caller.
             */
            private String vouchers;
            private String attachments;
            private List<DataBean.ChildOrdersBean> childOrders;
            /**
             * orderId is a String here while cart and goods ids are ints, so compare it as text.
             */
            private String orderId;
            private String orderCode;
            private String seller;
            private String createTime;
            /**
             * A String, unlike the double price fields, so summing or comparing it means parsing
             * it first.
             */
            private String totalAmount;
            private String remark;
            private List<DataBean.NoAddressOrderBean> noAddressOrder;
            /**
             * status is an int code passed through as sent that stays 0 when missing; backRemark
             * and stopRemark are separate free-text strings.
             */
            private int status;
            private String backRemark;
            private String stopRemark;
            /**
             * The three code fields are each one string; whether they hold several codes joined
             * together is not handled here.
             */
            private String exWarehouseCodes;
            private String deliveryCodes;
            private String logisticsCodes;
            /**
             * Refers to DataBean.ItemsBean, the flat goods list, not the ItemsBean nested in
             * ChildOrdersBean.
             */
            private List<DataBean.ItemsBean> items;

            public double getExpenseRate() {
                return expenseRate;
            }

            public double getExpenseMinRate() {
                return expenseMinRate;
            }

            public String getVouchers() {
                return vouchers;
            }

            public String getAttachments() {
                return attachments;
            }

            public List<DataBean.ChildOrdersBean> getChildOrders() {
                return childOrders;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public String getSeller() {
                return seller;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getRemark() {
                return remark;
            }

            public List<DataBean.NoAddressOrderBean> getNoAddressOrder() {
                return noAddressOrder;
            }

            public int getStatus() {
                return status;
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

            /**
             * One delivery group: receiver contact, an address split into province, city, area and
             * a detail line, plus the goods listed under it.
             */
            public static class ChildOrdersBean {

                private String receivor;
                private String addressShortName;
                private String receivePhone;
                private String address;
                /**
                 * An int flag rather than a boolean; it stays 0 when absent.
                 */
                private int isDefault;
                private String province;
                private String city;
                private String area;
                /**
                 * Inside ChildOrdersBean the simple name ItemsBean would already resolve to the
                 * nested class; the qualified name makes that explicit and keeps it apart from
                 * DataBean.ItemsBean.
                 */
                private List<DataBean.ChildOrdersBean.ItemsBean> items;

                public String getReceivor() {
                    return receivor;
                }

                public String getAddressShortName() {
                    return addressShortName;
                }

                public String getReceivePhone() {
                    return receivePhone;
                }

                public String getAddress() {
                    return address;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getArea() {
                    return area;
                }

                public List<DataBean.ChildOrdersBean.ItemsBean> getItems() {
                    return items;
                }

                /**
                 * Goods line inside a delivery group; beyond the fields of DataBean.ItemsBean it
                 * adds specDesc, priceId, categoryName, minOrderNums and typeName.
                 */
                public static class ItemsBean {

                    private String BIPGoodsCode;
                    /**
                     * An int flag kept as sent; its values are not interpreted here.
                     */
                    private int isCost;
                    private String goodsCode;
                    private int goodsId;
                    private String goodsName;
                    /**
                     * price and amount are Strings in this class, while DataBean.ItemsBean and
                     * NoAddressOrderBean hold price as a double, so code reading both lists has to
                     * convert one form.
                     */
                    private String price;
                    private String image;
                    private String unitDesc;
                    /**
                     * The quantity as an int; nothing here checks it against minOrderNums.
                     */
                    private int count;
                    private String specDesc;
                    private int cartId;
                    private int priceId;
                    private String categoryName;
                    private int minOrderNums;
                    private String typeName;
                    private String amount;
                    /**
                     * Each entry pairs a type with a value string; the list is null when the reply
                     * omits it.
                     */
                    private List<DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues;

                    public String getBIPGoodsCode() {
                        return BIPGoodsCode;
                    }

                    public int getIsCost() {
                        return isCost;
                    }

                    public String getGoodsCode() {
                        return goodsCode;
                    }

                    public int getGoodsId() {
                        return goodsId;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getUnitDesc() {
                        return unitDesc;
                    }

                    public int getCount() {
                        return count;
                    }

                    public String getSpecDesc() {
                        return specDesc;
                    }

                    public int getCartId() {
                        return cartId;
                    }

                    public int getPriceId() {
                        return priceId;
                    }

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public int getMinOrderNums() {
                        return minOrderNums;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public String getAmount() {
                        return amount;
                    }

                    public List<DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> getSpecValues() {
                        return specValues;
                    }

                    /**
                     * Spec pair for a grouped item, a distinct class from
                     * DataBean.ItemsBean.SpecValuesBean even though both hold the same two
                     * strings.
                     */
                    public static class SpecValuesBean {

                        private String value;
                        private String type;

                        public String getValue() {
                            return value;
                        }

                        public String getType() {
                            return type;
                        }
                    }
                }
            }

            /**
             * Entry of the flat items list: price is a double here, count an int and amount a
             * String.
             */
            public static class ItemsBean {

                private String BIPGoodsCode;
                /**
                 * Qualified as DataBean.ItemsBean.SpecValuesBean so it cannot be confused with the
                 * same-named class under ChildOrdersBean.
                 */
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

                public List<DataBean.ItemsBean.SpecValuesBean> getSpecValues() {
                    return specValues;
                }

                public String getImage() {
                    return image;
                }

                public int getCount() {
                    return count;
                }

                public double getPrice() {
                    return price;
                }

                public int getIsCost() {
                    return isCost;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public int getCartId() {
                    return cartId;
                }

                public String getGoodsCode() {
                    return goodsCode;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public static class SpecValuesBean {

                    private String value;
                    private String type;

                    public String getValue() {
                        return value;
                    }

                    public String getType() {
                        return type;
                    }
                }
            }

            /**
             * Goods entry of noAddressOrder; it has goods and amount fields but no address, cartId
             * or goodsId.
             */
            public static class NoAddressOrderBean {

                private int count;
                private int isCost;
                private String amount;
                /**
                 * A double next to a String amount, so the two need different handling when shown
                 * or compared.
                 */
                private double price;
                private String goodsName;
                private String specDesc;
                private String unitDesc;
                private String image;

                public int getCount() {
                    return count;
                }

                public int getIsCost() {
                    return isCost;
                }

                public String getAmount() {
                    return amount;
                }

                public double getPrice() {
                    return price;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
