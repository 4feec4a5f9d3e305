/*
 * Sends a dealer staff save request with the stored token and appId headers and reads back code
 * and message. The token is read from MMKV at construction.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Saves a dealer's staff member (AddDealerStaffParam as JSON): type "add" creates one, anything else updates.
 */
public class AddDealerStaffApi implements IRequestApi {
    @Override
    public String getApi() {
        // The match is case-sensitive and null-safe, so null or "Add" updates rather than creates.
        return "add".equals(type) ? "/api/Staff/AddDealerStaff" : "/api/Staff/UpdateDealerStaff";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    private String type;

    public AddDealerStaffApi(String type) {
        this.type = type;
    }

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
