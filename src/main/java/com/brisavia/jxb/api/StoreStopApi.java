package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Request for StoreStop. The response is mapped onto Bean.
 */
public class StoreStopApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Store/StoreStop";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String shopId;

    public StoreStopApi(String shopId) {
        this.shopId = shopId;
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
