/*
 * Defines a paged activity-execution request whose path depends on the type given to the
 * constructor. It sends the same token and appId headers as AccountStatementApi. Bean is the
 * reply: a code, a message and a data block holding totalItems and one page of plans. Each plan
 * carries ids, names, texts and times, several counts kept as strings, a photo field and a list of
 * templates that hold only an object id.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ActivityExecutionApi implements IRequestApi {
    /**
     * Only type "promotion" selects the promotion path; any other value, including null, selects
     * the other one. For example, new ActivityExecutionApi("promotion") gives
     * /api/Promotion/ActivityExecution, and new ActivityExecutionApi(null) gives
     * /api/Activety/ActivityExecution.
     */
    @Override
    public String getApi() {
        if ("promotion".equals(type)) {
            return "/api/Promotion/ActivityExecution";
        }
        return "/api/Activety/ActivityExecution";
    }

    /**
     * Read from MMKV when the object is built; a missing token is sent as an empty string.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * Set once in the constructor and read by getApi.
     */
    private String type;

    public ActivityExecutionApi(String type) {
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
             * totalItems is the server's count of all matching plans, while pageList holds only
             * the requested page. Comparing the rows loaded so far with totalItems tells when
             * paging can stop.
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
                private List<TemplateListBean> templateList;
                private int planId;
                private String planCode;
                private String planName;
                private String planTypeName;
                private String illustrate;
                private String startTime;
                private String endTime;
                private String paidItemsName;
                private String zxyq;
                private String director;
                /**
                 * These counts are typed String, so they keep the server's text; using one as a
                 * number needs parsing.
                 */
                private String sqDealerCount;
                private String sqShopCount;
                private String evaluateCount;
                private String sbCount;
                private String planPhoto;

                public List<TemplateListBean> getTemplateList() {
                    return templateList;
                }

                public int getPlanId() {
                    return planId;
                }

                public String getPlanCode() {
                    return planCode;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getPlanTypeName() {
                    return planTypeName;
                }

                public String getIllustrate() {
                    return illustrate;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getPaidItemsName() {
                    return paidItemsName;
                }

                public String getZxyq() {
                    return zxyq;
                }

                public String getDirector() {
                    return director;
                }

                public String getSqDealerCount() {
                    return sqDealerCount;
                }

                public String getSqShopCount() {
                    return sqShopCount;
                }

                public String getEvaluateCount() {
                    return evaluateCount;
                }

                public String getSbCount() {
                    return sbCount;
                }

                public String getPlanPhoto() {
                    return planPhoto;
                }

                /**
                 * Only objectId is read from each template.
                 */
                public static class TemplateListBean {
                    private int objectId;

                    public int getObjectId() {
                        return objectId;
                    }
                }
            }
        }
    }
}
