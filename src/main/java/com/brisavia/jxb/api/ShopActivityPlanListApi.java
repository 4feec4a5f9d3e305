/*
 * Describes the shop activity-plan list call. The stored token and appId go as headers, and the
 * reply maps to Bean, whose DataBean gives a total count and a page of plans. Each plan row
 * carries its id, code, name, type, paid item, notes, time span and a list of templates, each of
 * which exposes only an object id.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Request for ShopActivityPlanList. The response is mapped onto Bean.
 */
public class ShopActivityPlanListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Shop/ShopActivityPlanList";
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

        /**
         * DataBean is not Serializable, so single plans can be passed as extras but the whole page
         * cannot.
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
             * PageListBean is Serializable so a whole plan can go into an Intent; its templateList
             * is written along with it, which is why TemplateListBean is Serializable too.
             */
            public static class PageListBean implements Serializable {
                private String paidItemsName;
                private String remarks;
                private int planId;
                /**
                 * templateList is null when the reply omits it, and empty when the reply sends an
                 * empty array.
                 */
                private List<TemplateListBean> templateList;
                private String planName;
                private String planTypeName;
                private String illustrate;
                /**
                 * startTime and endTime are kept as the server's strings; parse them before
                 * comparing dates.
                 */
                private String startTime;
                private String endTime;
                private String planCode;

                public String getPaidItemsName() {
                    return paidItemsName;
                }

                public String getRemarks() {
                    return remarks;
                }

                public int getPlanId() {
                    return planId;
                }

                public List<TemplateListBean> getTemplateList() {
                    return templateList;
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

                public String getPlanCode() {
                    return planCode;
                }

                public static class TemplateListBean implements Serializable {
                    /**
                     * objectId reads 0 when the reply omits it, so a 0 cannot be told apart from a
                     * real id of 0.
                     */
                    private int objectId;

                    public int getObjectId() {
                        return objectId;
                    }
                }
            }
        }
    }
}
