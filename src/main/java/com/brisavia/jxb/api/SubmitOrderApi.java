/*
 * Submits an order: from is passed as a request parameter, token and appId as headers, and the
 * reply's data fills DataBean with a status int and four Strings.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;

public class SubmitOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/SubmitOrder";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * Not annotated, so EasyHttp sends it as a parameter rather than a header.
     */
    private String from;

    public SubmitOrderApi(String from) {
        this.from = from;
    }

    /**
     * Bean and DataBean both implement Serializable; if DataBean did not, serializing a Bean with
     * non-null data would throw NotSerializableException.
     */
    public static final class Bean implements Serializable {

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

        public static class DataBean implements Serializable {

            private int submitStatus;
            private String orderCode;
            /**
             * totalAmount is a String, kept exactly as the reply wrote it, so parse it before
             * doing arithmetic.
             */
            private String totalAmount;
            private String createTime;
            private String errorReason;

            public int getSubmitStatus() {
                return submitStatus;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public String getTotalAmount() {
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
