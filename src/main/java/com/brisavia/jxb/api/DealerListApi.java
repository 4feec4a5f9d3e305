/*
 * Describes the EasyHttp request for the dealer list, sent with the stored token and a fixed appId
 * header. The reply maps onto Bean, whose DataBean holds a pageList and an int totalItems. Each
 * PageListBean is Serializable and carries dealer fields from the server plus a select flag the
 * client can change.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Request for DealerList. The response is mapped onto Bean.
 */
public class DealerListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Dealer/DealerList";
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
             * Null when the reply has no pageList key.
             */
            private List<PageListBean> pageList;
            /**
             * Separate from pageList and need not equal its size.
             */
            private int totalItems;

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public int getTotalItems() {
                return totalItems;
            }

            /**
             * Serializable, so an entry can go into an Intent or Bundle extra; every field is a
             * String, double or boolean, so serialization needs nothing more.
             */
            public static class PageListBean implements Serializable {
                private String dealerId;
                private String dealerName;
                /**
                 * Starts false unless the JSON has a select key; it is the only field with a
                 * setter here.
                 */
                private boolean select;
                /**
                 * A missing coordinate, here or in lon, reads 0.0.
                 */
                private double lat;
                private double lon;
                private String enterpriseAddress;
                private String customerTypeName;
                private String dealerCode;
                /**
                 * Kept as the server's text.
                 */
                private String markStatus;

                public String getDealerId() {
                    return dealerId;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public boolean isSelect() {
                    return select;
                }

                /**
                 * Changes only this in-memory object, and a serialized copy does not track later
                 * changes.
                 */
                public void setSelect(boolean select) {
                    this.select = select;
                }

                public double getLat() {
                    return lat;
                }

                public double getLon() {
                    return lon;
                }

                public String getEnterpriseAddress() {
                    return enterpriseAddress;
                }

                public String getCustomerTypeName() {
                    return customerTypeName;
                }

                public String getDealerCode() {
                    return dealerCode;
                }

                public String getMarkStatus() {
                    return markStatus;
                }
            }
        }
    }
}
