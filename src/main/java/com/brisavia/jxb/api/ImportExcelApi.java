/*
 * Describes the request to /api/Import/ImportExcel. getApi gives the path, and the @HttpHeader
 * fields send the stored token and app id. The constructor is the only way to set file, planId and
 * planName. Bean's DataBean returns an id and a list of shopId/recordId pairs.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ImportExcelApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Import/ImportExcel";
    }

    /**
     * Read from MMKV when the request is constructed, and an empty string if no token is stored.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private File file;
    private int planId;
    private String planName;

    /**
     * Stores the three values as given. Nothing here checks file for null or for existence, or
     * checks planName for null.
     */
    public ImportExcelApi(File file, int planId, String planName) {
        this.file = file;
        this.planId = planId;
        this.planName = planName;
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
            private int id;
            private List<UploadPromotionWriteoffInfoBean> uploadPromotionWriteoffInfo;

            public int getId() {
                return id;
            }

            public List<UploadPromotionWriteoffInfoBean> getUploadPromotionWriteoffInfo() {
                return uploadPromotionWriteoffInfo;
            }

            /**
             * Serializable with only int fields, so default Java serialization covers it fully.
             */
            public static class UploadPromotionWriteoffInfoBean implements Serializable {
                private int shopId;
                private int recordId;

                public int getShopId() {
                    return shopId;
                }

                public int getRecordId() {
                    return recordId;
                }
            }
        }
    }
}
