/*
 * Fetches a list of code values and models the reply, in which data is a flat list rather than a
 * paged object. Each entry carries an id, a type key and a name/code pair, all as text. The
 * request declares no parameters of its own, only the stored token and the fixed app id as
 * headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CodeValue. The response is mapped onto Bean.
 */
public class CodeValueApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Code/CodeValue";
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
        /**
         * This list sits directly under data, unlike the paged replies elsewhere. It is null
         * rather than empty if the reply omits it.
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
            private String id;
            private String typeKey;
            private String valueName;
            /**
             * valueName and valueCode travel together in each entry. No index is kept, so finding
             * one from the other means scanning the list.
             */
            private String valueCode;

            public String getId() {
                return id;
            }

            public String getTypeKey() {
                return typeKey;
            }

            public String getValueName() {
                return valueName;
            }

            public String getValueCode() {
                return valueCode;
            }
        }
    }
}
