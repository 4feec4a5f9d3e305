/*
 * Requests the promotion write-off submit endpoint with only the token and appId headers. Unlike
 * WriteOffSubmitApi and WriteOffClosePromotionApi, its reply offers getData. That getter returns
 * an empty class, so only code and message carry content.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class WriteoffSubmitPromotionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Writeoff/WriteoffSubmitPromotion";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
        }
    }
}
