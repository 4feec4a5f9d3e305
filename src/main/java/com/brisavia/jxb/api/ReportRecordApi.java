/*
 * Describes the report-record list request, whose path depends on the type given to the
 * constructor. The token and appId fields go out as headers. The reply fills Bean, whose DataBean
 * holds a total count and one page of PageListBean rows. Each row ties a record to a plan and a
 * shop and carries who reported it, when, and its evaluation state, time and evaluator.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ReportRecordApi implements IRequestApi {
    @Override
    public String getApi() {
        // Only the exact, case-sensitive string "promotion" selects the Promotion path;
        // "Promotion", null or any other value falls through to the Activety path. Because equals
        // is called on the literal, a null type does not throw.
        if ("promotion".equals(type)) {
            return "/api/Promotion/ReportRecord";
        }
        return "/api/Activety/ReportRecord";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * The type is set only by the constructor and is read by getApi to choose the endpoint.
     */
    private String type;

    public ReportRecordApi(String type) {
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
             * Fields left out of the reply keep their Java defaults: 0 for totalItems and null for
             * pageList.
             */
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private int recordId;
                private int planId;
                private int shopId;
                private String shopName;
                private String planName;
                private String managerName;
                private String reportingTime;
                private String creator;
                private String evaluateState;
                private String evaluateTime;
                private String evaluateBy;

                public int getRecordId() {
                    return recordId;
                }

                public int getPlanId() {
                    return planId;
                }

                public int getShopId() {
                    return shopId;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getManagerName() {
                    return managerName;
                }

                public String getReportingTime() {
                    return reportingTime;
                }

                public String getCreator() {
                    return creator;
                }

                public String getEvaluateState() {
                    return evaluateState;
                }

                public String getEvaluateTime() {
                    return evaluateTime;
                }

                public String getEvaluateBy() {
                    return evaluateBy;
                }
            }
        }
    }
}
