package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Request for AddStore. The response is mapped onto Bean.
 */
public class AddStoreApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Add/AddStore";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public AddStoreApi(String type) {
        this.type = type;
    }

    /**
     * The response is mapped onto these fields by name.
     */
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
