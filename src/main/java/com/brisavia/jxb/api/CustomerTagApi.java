/*
 * Describes the EasyHttp request for the customer tag endpoint. The token header comes from MMKV
 * and the appId header is fixed. The reply maps onto Bean, whose data is a list of tags, each with
 * a name, an int id and an int customerRange.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CustomerTag. The response is mapped onto Bean.
 */
public class CustomerTagApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Customer/CustomerTag";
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
        /**
         * Null when the reply has no data key, so guard before iterating.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String customerTagName;
            private int customerTagId;
            /**
             * Stays 0 when the key is absent, like the other int fields.
             */
            private int customerRange;

            public String getCustomerTagName() {
                return customerTagName;
            }

            public int getCustomerTagId() {
                return customerTagId;
            }

            public int getCustomerRange() {
                return customerRange;
            }
        }
    }
}
