/*
 * Request object for the password reset endpoint; only code and message come back, so code is the
 * one status value a caller can test.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Resets a staff member's password (StaffResetPwdParam as JSON).
 */
public class StaffResetPwdApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/StaffResetPwd";
    }

    /**
     * Taken from MMKV at construction time, so an object built before login carries the old or
     * empty token.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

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
