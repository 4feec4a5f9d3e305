/*
 * Sends a delete for the staff member whose id the constructor takes, with the stored token and
 * appId as headers; Bean returns only code and message.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Deletes a staff member.
 */
public class DeleteStaffApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/DeleteStaff";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    private int userId;

    public DeleteStaffApi(int userId) {
        this.userId = userId;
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
