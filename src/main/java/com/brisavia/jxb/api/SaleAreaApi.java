/*
 * Describes the sale-area call: getApi names the path, the token and appId go as headers, and the
 * reply maps to Bean, whose data is a flat list of areas, each with an id and a name.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for SaleArea. The response is mapped onto Bean.
 */
public class SaleAreaApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Sale/SaleArea";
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

        public static class DataBean {
            /**
             * salesAreaId is an int, so an id missing from the reply reads as 0.
             */
            private int salesAreaId;
            private String salesAreaName;

            public int getSalesAreaId() {
                return salesAreaId;
            }

            public String getSalesAreaName() {
                return salesAreaName;
            }
        }
    }
}
