/*
 * Uploads one image: the File field goes as a request parameter, token and appId as headers, and
 * the reply's data is a list of Strings.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

/**
 * Uploads an image; the answer's data holds the stored file's URL first.
 */
public class UploadImageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Upload/UploadImage";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Not annotated, so it is sent as a parameter and read when the request runs.
     */
    private File file;

    public UploadImageApi(File file) {
        this.file = file;
    }

    public static final class Bean {

        private int code;
        private String message;
        /**
         * May be null or empty on a failed upload; check code and size before indexing.
         */
        private List<String> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getData() {
            return data;
        }
    }
}
