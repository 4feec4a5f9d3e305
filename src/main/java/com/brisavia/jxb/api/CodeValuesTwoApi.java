/*
 * Requests the second code value list and maps each entry to a key/value pair of strings. As with
 * CodeValueApi, data is a plain list and the only request fields are the token and app id headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CodeValuesTwo. The response is mapped onto Bean.
 */
public class CodeValuesTwoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Code/CodeValuesTwo";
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
            private String value;
            /**
             * Entries stay in reply order with no uniqueness check, so duplicate keys remain
             * separate entries.
             */
            private String key;

            public String getValue() {
                return value;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
