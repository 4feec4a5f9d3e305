/*
 * Submits an order edit and reads back the outcome: Bean.data describes the submitted order
 * through a status, an order code, a total, a creation time and an error reason. Only the token
 * and appId headers are declared, with no body fields in this class.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class EditOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/EditOrder";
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
             * An int status from the server; this class gives its values no meaning, and a missing
             * value reads as 0.
             */
            private int submitStatus;
            private String orderCode;
            private double totalAmount;
            private String createTime;
            /**
             * Server text; keeps its default null when the reply carries no reason.
             */
            private String errorReason;

            public int getSubmitStatus() {
                return submitStatus;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getErrorReason() {
                return errorReason;
            }
        }
    }
}
