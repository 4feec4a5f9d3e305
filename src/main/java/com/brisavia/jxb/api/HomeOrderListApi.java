/*
 * Describes the request to /api/Order/HomeOrderList, an order path rather than a goods one. getApi
 * gives the path, and the @HttpHeader fields send the stored token and app id. Bean wraps a code,
 * a message and a DataBean with totalItems and a pageList of read-only PageListBean order rows.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class HomeOrderListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/HomeOrderList";
    }

    /**
     * Read from MMKV when the object is built, and an empty string when absent.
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
             * Read from the reply separately from pageList. Nothing here checks it against the
             * list length.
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

                /**
                 * Kept as a raw int code, and not interpreted in this class.
                 */
                private int status;
                private int dealerId;
                /**
                 * orderId is a String while dealerId is an int, so the two ids need different
                 * comparisons.
                 */
                private String orderId;
                /**
                 * A String, not a boolean, so callers must compare the text themselves.
                 */
                private String hasEditCancelPermission;
                private String orderCode;
                private String dealerName;
                private String createTime;
                /**
                 * All three amounts arrive as strings. Parse them before summing, and expect text
                 * that may not parse.
                 */
                private String totalAmount;
                private String totalPayAmount;
                private String totalCollocationAmount;

                public int getStatus() {
                    return status;
                }

                public int getDealerId() {
                    return dealerId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getHasEditCancelPermission() {
                    return hasEditCancelPermission;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public String getTotalPayAmount() {
                    return totalPayAmount;
                }

                public String getTotalCollocationAmount() {
                    return totalCollocationAmount;
                }
            }
        }
    }
}
