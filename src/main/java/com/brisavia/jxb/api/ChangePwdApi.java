/*
 * Holds the endpoint path and header fields for a password change, plus a reply model whose data
 * is left untyped.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Changes the signed-in user's password (ChangePwdParam as JSON).
 */
public class ChangePwdApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/User/ChangePwd";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * data is typed Object, so its shape is not fixed here; callers must check the runtime
         * type before casting.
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
