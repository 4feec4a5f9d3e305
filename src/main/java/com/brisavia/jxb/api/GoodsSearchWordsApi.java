/*
 * Describes the request to /api/Goods/GoodsSearchWords. getApi gives the path, and the @HttpHeader
 * fields send the stored token and app id.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsSearchWordsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsSearchWords";
    }

    /**
     * Taken from MMKV at construction, or an empty string when none is saved.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * The reply's data is a plain list of strings with no wrapper object. It may be null if
         * the reply carries no data.
         */
        private List<String> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getData() {
            return data;
        }
    }
}
