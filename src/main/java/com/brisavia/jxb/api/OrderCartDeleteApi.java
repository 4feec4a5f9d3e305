/*
 * Describes the request that removes one cart line, identified by the cartId passed to the
 * constructor.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class OrderCartDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/OrderCartDelete";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private int cartId;

    public OrderCartDeleteApi(int cartId) {
        this.cartId = cartId;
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
