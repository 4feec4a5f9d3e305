package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class ActivityPlanStorePageApi implements IRequestApi {
    @Override
    public String getApi() {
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

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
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

            public void setWhole(int whole) {
                this.whole = whole;
            }

            public int getQualified() {
                return qualified;
            }

            public void setQualified(int qualified) {
                this.qualified = qualified;
            }

            public int getUnqualified() {
                return unqualified;
            }

            public void setUnqualified(int unqualified) {
                this.unqualified = unqualified;
            }

            public String getNotreported() {
                return notreported;
            }

            public void setNotreported(String notreported) {
                this.notreported = notreported;
            }

            public String getNotevaluated() {
                return notevaluated;
            }

            public void setNotevaluated(String notevaluated) {
                this.notevaluated = notevaluated;
            }

            public String getZc() {
                return zc;
            }

            public void setZc(String zc) {
                this.zc = zc;
            }

            public String getReported() {
                return reported;
            }

            public void setReported(String reported) {
                this.reported = reported;
            }
        }
    }
}
