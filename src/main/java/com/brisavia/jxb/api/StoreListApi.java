/*
 * Fetches a page of stores. The path comes from getApi and the token and appId headers from the
 * fields below; the reply's data holds a total count and a list of PageListBean rows, each with
 * coordinates, an id and several text fields.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for StoreList. The response is mapped onto Bean.
 */
public class StoreListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Store/StoreList";
    }

    /**
     * Read from MMKV when the request object is built, not when it is sent.
     */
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

        /**
         * totalItems reads 0 and pageList null when either is missing from the reply.
         */
        public static class DataBean {
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                /**
                 * Coordinates are doubles, so an omitted value reads 0.0, the same as a real zero.
                 */
                private double lat;
                private double lon;
                /**
                 * shopId is a String here, matching the String that StoreDetailApi and
                 * StoreStopApi take in their constructors, so it can be passed straight in.
                 */
                private String shopId;
                private String shopName;
                /**
                 * The field name must stay spelled as written to receive the reply key of the same
                 * spelling.
                 */
                private String addressDeatails;
                private String customerTypeName;
                private String shopTagName;
                private String shopCode;
                private String shopStatusName;
                private String activityTag;
                /**
                 * distance arrives as a String, so sorting or comparing stores by it needs parsing
                 * first.
                 */
                private String distance;
                /**
                 * markStatus and activityTag are kept as raw Strings; this class does not
                 * interpret them.
                 */
                private String markStatus;

                public double getLat() {
                    return lat;
                }

                public double getLon() {
                    return lon;
                }

                public String getShopId() {
                    return shopId;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public String getCustomerTypeName() {
                    return customerTypeName;
                }

                public String getShopTagName() {
                    return shopTagName;
                }

                public String getShopCode() {
                    return shopCode;
                }

                public String getShopStatusName() {
                    return shopStatusName;
                }

                public String getActivityTag() {
                    return activityTag;
                }

                public String getDistance() {
                    return distance;
                }

                public String getMarkStatus() {
                    return markStatus;
                }
            }
        }
    }
}
