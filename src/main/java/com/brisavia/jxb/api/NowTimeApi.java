/*
 * Requests the server's current time; the token, read from MMKV at construction, and appId go out
 * as headers, and Bean receives data as a plain string rather than an object, so any parsing of
 * the time happens in the caller.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class NowTimeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Now/NowTime";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {
        private int code;
        private String message;
        private String data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }

        public static class DataBean {
        }
    }
}
