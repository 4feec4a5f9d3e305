/*
 * Request object for the staff edit endpoint: getApi gives the path, the two @HttpHeader fields
 * become headers, and the reply lands in Bean.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Saves a staff member's account, bank and role details (EditStaffJinzaiParam as JSON).
 */
public class StaffJinzaiEditApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/StaffJinzaiEdit";
    }

    /**
     * Read from the default MMKV store once, at construction, so build a fresh instance after the
     * stored token changes.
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
