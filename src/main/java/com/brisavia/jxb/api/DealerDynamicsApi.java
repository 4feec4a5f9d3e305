/*
 * Describes the EasyHttp request for the dealer dynamics feed, sent with the stored token and a
 * fixed appId header. The reply maps onto Bean, whose DataBean holds an int totalItems and a
 * pageList of entries. Each entry carries an arrival time, a task type, a manager name, a task
 * description and a visitLogId.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for DealerDynamics. The response is mapped onto Bean.
 */
public class DealerDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Dealer/DealerDynamics";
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
             * Reported on its own and need not equal pageList.size(); it reads 0 when absent.
             */
            private int totalItems;
            /**
             * Null when the reply has no pageList key.
             */
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private String arrivalTime;
                private String taskType;
                private String managerName;
                /**
                 * The name is spelled taskDecription, and Gson maps by field name, so this must
                 * match the JSON key exactly.
                 */
                private String taskDecription;
                /**
                 * An int that reads 0 when the key is missing.
                 */
                private int visitLogId;

                public String getArrivalTime() {
                    return arrivalTime;
                }

                public String getTaskType() {
                    return taskType;
                }

                public String getManagerName() {
                    return managerName;
                }

                public String getTaskDecription() {
                    return taskDecription;
                }

                public int getVisitLogId() {
                    return visitLogId;
                }
            }
        }
    }
}
