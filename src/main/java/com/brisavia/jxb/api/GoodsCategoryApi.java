/*
 * Loads the goods categories as a list of DataBean entries, each a category name and an int id;
 * the request sends only the token and appId headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsCategoryApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsCategory";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * Null rather than an empty list when the reply has no data, so check before looping.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String categoryName;
            /**
             * A primitive int, so a missing id reads as 0.
             */
            private int categoryId;

            public String getCategoryName() {
                return categoryName;
            }

            public int getCategoryId() {
                return categoryId;
            }
        }
    }
}
