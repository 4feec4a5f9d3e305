/*
 * Queries a fixed path with the stored token and appId headers; the reply fills Bean, whose
 * DataBean carries the version text, download URL, description and force value.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * The newest Android version on the server; callers compare versionNo with the app's version code.
 */
public class AndroidLastVersionNoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Android/AndroidLastVersionNo";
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

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * versionNo is a String, so it must be parsed before any numeric comparison; it is
             * null when the reply omits it.
             */
            private String versionNo;
            private String appUrl;
            private String versionDescription;
            /**
             * An int that defaults to 0 when the key is absent.
             */
            private int force;

            public String getVersionNo() {
                return versionNo;
            }

            public String getAppUrl() {
                return appUrl;
            }

            public String getVersionDescription() {
                return versionDescription;
            }

            public int getForce() {
                return force;
            }
        }
    }
}
