/*
 * Describes the request to /api/Goods/GoodsSpecsPrice. getApi gives the path, and the @HttpHeader
 * fields send the stored token and app id. Bean wraps a code, a message and one DataBean.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GoodsSpecsPriceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsSpecsPrice";
    }

    /**
     * Read from MMKV when the request is built, falling back to an empty string.
     */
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

        /**
         * Holds one price, as a String, and its priceId. This is the same pair that
         * GoodsDetailWithPriceApi's SpecTypeValuePricesBean carries per combination.
         */
        public static class DataBean {

            private String price;
            private int priceId;

            public String getPrice() {
                return price;
            }

            public int getPriceId() {
                return priceId;
            }
        }
    }
}
