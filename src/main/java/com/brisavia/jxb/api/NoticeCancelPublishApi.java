/*
 * Describes the request that withdraws a published notice: getApi gives the path, the two header
 * fields carry the session token and app id, and Bean reads back only code and message because the
 * reply has no data.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Withdraws a published notice (NoticeDetailParam as JSON).
 */
public class NoticeCancelPublishApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Notice/NoticeCancelPublish";
    }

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
