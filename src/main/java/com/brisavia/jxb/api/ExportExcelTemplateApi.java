/*
 * Builds an export request for a plan's template, taking a file name and a plan id in the
 * constructor; Bean returns a code and message.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class ExportExcelTemplateApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Export/ExportExcelTemplate";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String fileName;
    private int planId;

    public ExportExcelTemplateApi(String fileName, int planId) {
        this.fileName = fileName;
        this.planId = planId;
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

        public static class DataBean {
        }
    }
}
