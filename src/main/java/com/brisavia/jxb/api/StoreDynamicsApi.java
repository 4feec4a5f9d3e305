/*
 * Fetches a page of a store's activity records. getApi gives the path and the token and appId
 * fields go out as headers; the reply's data carries a total count and a list of PageListBean
 * rows.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for StoreDynamics. The response is mapped onto Bean.
 */
public class StoreDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Store/StoreDynamics";
    }

    /**
     * Snapshot of the stored token taken when this object is created, not when it is sent.
     */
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

        /**
         * totalItems falls to 0 and pageList to null if the reply omits them, so null-check the
         * list before use.
         */
        public static class DataBean {
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            /**
             * Times such as arrivalTime and reportTime stay as the raw Strings from the reply; no
             * date parsing happens in this class.
             */
            public static class PageListBean {
                private String taskType;
                private String arrivalTime;
                private String managerName;
                /**
                 * Keep this field name as written: it must equal the reply's key or the value
                 * stays null.
                 */
                private String taskDecription;
                private String reportTime;
                private String reportBy;
                private String planName;
                /**
                 * visitLogId and recordId are ints, so a missing key reads as 0 rather than null.
                 */
                private int visitLogId;
                private int recordId;

                public String getTaskType() {
                    return taskType;
                }

                public String getArrivalTime() {
                    return arrivalTime;
                }

                public String getManagerName() {
                    return managerName;
                }

                public String getTaskDecription() {
                    return taskDecription;
                }

                public String getReportTime() {
                    return reportTime;
                }

                public String getReportBy() {
                    return reportBy;
                }

                public String getPlanName() {
                    return planName;
                }

                public int getVisitLogId() {
                    return visitLogId;
                }

                public int getRecordId() {
                    return recordId;
                }
            }
        }
    }
}
