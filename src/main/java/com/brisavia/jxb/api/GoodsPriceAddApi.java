/*
 * Chooses between an add path and an update path from a type string given at construction, and
 * sends the token and app id as headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GoodsPriceAddApi implements IRequestApi {
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    private String type;

    public GoodsPriceAddApi( String type){
        this.type=type;
    }

    /**
     * equals is case-sensitive and tolerates null here. A type of add or copy gives the add path,
     * while Add, edit or null gives the update path.
     */
    @Override
    public String getApi() {
        // "add" and "copy" both create a new entry; anything else updates
        return !"add".equals(type) && !"copy".equals(type)?"/api/MobileGoodsPrice/GoodsPriceUpdate":"/api/MobileGoodsPrice/GooodsPirceAdd";
    }




    public final static class Bean {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
