/*
 * Describes one request to the order page endpoint and the shape of its reply. The instance holds
 * only two header fields, and getApi returns a fixed path. The nested Bean tree mirrors the reply:
 * code and message at the top, then data with a total count and one page of orders, each order
 * holding its line items. Bean fields are private and have only getters, so they are set while the
 * response is parsed and cannot be changed afterwards.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class OrderPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/OrderPage";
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Count of all matching orders, not the size of pageList; for example 45 here with 20
             * rows in pageList leaves 25 more on the server.
             */
            private int totalItems;
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {

                private String orderCode;
                private int status;
                private double totalAmount;
                /**
                 * Null, not empty, when the reply has no items key; an order missing totalAmount
                 * or status reads 0.0 or 0.
                 */
                private List<DataBean.PageListBean.ItemsBean> items;
                private String orderId;

                public String getOrderCode() {
                    return orderCode;
                }

                public int getStatus() {
                    return status;
                }

                public double getTotalAmount() {
                    return totalAmount;
                }

                public List<DataBean.PageListBean.ItemsBean> getItems() {
                    return items;
                }

                public String getOrderId() {
                    return orderId;
                }

                public static class ItemsBean {

                    private String image;
                    private int count;

                    public String getImage() {
                        return image;
                    }

                    public int getCount() {
                        return count;
                    }
                }
            }
        }
    }
}
