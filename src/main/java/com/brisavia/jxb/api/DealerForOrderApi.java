/*
 * Describes the EasyHttp request that lists dealers for an order, sent with the stored token and a
 * fixed appId header. The reply maps onto Bean, whose DataBean holds an int totalItems and a
 * pageList of dealer entries. Each entry carries an id, a name, a type name, a code and an
 * address, all as strings.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class DealerForOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Dealer/DealerForOrder";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * Null when the reply has no data, so check it before paging.
         */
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

            private int totalItems;
            /**
             * DataBean.PageListBean names the same nested type as a plain PageListBean would here.
             */
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {

                /**
                 * A String, which can be passed straight to the DealerDetailApi constructor.
                 */
                private String dealerId;
                private String dealerName;
                private String customerTypeName;
                private String dealerCode;
                private String enterpriseAddress;

                public String getDealerId() {
                    return dealerId;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getCustomerTypeName() {
                    return customerTypeName;
                }

                public String getDealerCode() {
                    return dealerCode;
                }

                public String getEnterpriseAddress() {
                    return enterpriseAddress;
                }
            }
        }
    }
}
