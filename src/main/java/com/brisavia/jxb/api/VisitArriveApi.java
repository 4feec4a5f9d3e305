package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Request for VisitArrive. The response is mapped onto Bean.
 */
public class VisitArriveApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Visit/VisitArrive";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
     */
    public static final class Bean {
        private int code;
        private String message;
        private int data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getData() {
            return data;
        }
    }
}
