/*
 * Describes the auth-code call: getApi names the path, the token and appId go as headers, and Bean
 * keeps the code, the message and an untyped data value.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Sends an SMS code to the phone in SendAuthCodeParam (JSON).
 */
public class SendAuthCodeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Login/SendAuthCode";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * data is declared as Object, so its runtime type depends on the JSON parser and the
         * reply; check the type before casting.
         */
        private Object data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }
    }
}
