/*
 * Describes the EasyHttp request for the customer visit endpoint, with the stored token and a
 * fixed appId as headers. The reply maps onto Bean, whose DataBean holds two counts kept as
 * strings, an int totalItems and a pageList of visit records. Each record has a visitLogId, a
 * status, a customer name, content, an arrival time and an arrival distance.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CustomerVisit. The response is mapped onto Bean.
 */
public class CustomerVisitApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Customer/CustomerVisit";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
     */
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
             * Kept as a String, as is shopCount, so numeric use needs parsing.
             */
            private String dealerCount;
            private String shopCount;
            /**
             * Reported separately from pageList, so it need not equal pageList.size().
             */
            private int totalItems;
            /**
             * Null when the reply has no pageList key.
             */
            private List<PageListBean> pageList;

            public String getDealerCount() {
                return dealerCount;
            }

            public String getShopCount() {
                return shopCount;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private int visitLogId;
                /**
                 * Kept as the server's text, with no enum mapping here.
                 */
                private String status;
                private String customerName;
                private String content;
                /**
                 * A String, so any date arithmetic needs parsing first.
                 */
                private String arrivalTime;
                /**
                 * A double that reads 0.0 when the key is missing.
                 */
                private double arrivalDistince;

                public int getVisitLogId() {
                    return visitLogId;
                }

                public String getStatus() {
                    return status;
                }

                public String getCustomerName() {
                    return customerName;
                }

                public String getContent() {
                    return content;
                }

                public String getArrivalTime() {
                    return arrivalTime;
                }

                public double getArrivalDistince() {
                    return arrivalDistince;
                }
            }
        }
    }
}
