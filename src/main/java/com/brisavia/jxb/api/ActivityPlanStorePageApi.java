/*
 * Fetches summary counts of an activity plan's stores from either the Promotion or the Activety
 * module, chosen by type in getApi, with the stored token and appId as headers; the reply is
 * mapped onto Bean and its DataBean.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class ActivityPlanStorePageApi implements IRequestApi {
    @Override
    public String getApi() {
        // Only the exact string "promotion" selects /api/Promotion/ActivityPlanStorePage; null or
        // any other value uses /api/Activety/ActivityPlanStorePage.
        if ("promotion".equals(type)) {
            return "/api/Promotion/ActivityPlanStorePage";
        }
        return "/api/Activety/ActivityPlanStorePage";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public ActivityPlanStorePageApi(String type) {
        this.type = type;
    }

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
            /**
             * whole, qualified and unqualified are ints and default to 0 when absent, while
             * notreported, notevaluated and reported are Strings that stay null when absent and
             * need parsing before use.
             */
            private int whole;
            private int qualified;
            private int unqualified;
            private String notreported;
            private String notevaluated;
            private String zc;
            private String reported;

            public int getWhole() {
                return whole;
            }

            public int getQualified() {
                return qualified;
            }

            public int getUnqualified() {
                return unqualified;
            }

            public String getNotreported() {
                return notreported;
            }

            public String getNotevaluated() {
                return notevaluated;
            }

            public String getZc() {
                return zc;
            }

            public String getReported() {
                return reported;
            }
        }
    }
}
