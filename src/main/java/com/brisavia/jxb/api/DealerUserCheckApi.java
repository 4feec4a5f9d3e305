/*
 * Carries nothing but its path and the two header fields, and its Bean keeps only the result code
 * and message, with no data payload.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Approves or disables a dealer's staff member (DealerUserCheckParam as JSON).
 */
public class DealerUserCheckApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/DealerUserCheck";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        /**
         * A primitive, so it stays 0 when the reply leaves it out.
         */
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
