/*
 * Sends a daily-work save request with the stored token and appId headers and reads back code and
 * message. The token is captured from MMKV at construction.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Saves a daily-work record (AddOrUpdateDailyWorkParam as JSON): type "add" and "copyAdd" create one, anything else updates.
 */
public class AddOrUpdateDailyWorkApi implements IRequestApi {
    @Override
    public String getApi() {
        // Both comparisons are exact and null-safe, so null, "Add" or "copyadd" go to
        // UpdateDailyWork.
        return "add".equals(type) || "copyAdd".equals(type) ? "/api/DailyWorkMobile/AddDailyWork" : "/api/DailyWorkMobile/UpdateDailyWork";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    private String type;

    public AddOrUpdateDailyWorkApi(String type) {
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
