/*
 * Builds a paged query for activity plans grouped by dealer, sent to one of two server modules
 * depending on type. The HTTP library reads the path from getApi, sends token and appId as
 * headers, and turns the JSON reply into Bean, whose DataBean holds a total plus a page of
 * PageListBean rows. The token is read once when the object is created, so a new instance is
 * needed after the stored token changes.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ActivityPlanDealerPageApi implements IRequestApi {
    @Override
    public String getApi() {
        // The check is case-sensitive and null-safe: "promotion" gives
        // /api/Promotion/ActivityPlanDealerPage, while "Promotion", null or any other value falls
        // through to the /api/Activety path.
        if ("promotion".equals(type)) {
            return "/api/Promotion/ActivityPlanDealerPage";
        }
        return "/api/Activety/ActivityPlanDealerPage";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public ActivityPlanDealerPageApi(String type) {
        this.type = type;
    }

    public static final class Bean {
        /**
         * There are no setters, so the library's JSON conversion fills these fields by name; code
         * stays 0 and data stays null when the reply omits them.
         */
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
             * totalItems and pageList arrive separately, so callers should not assume
             * pageList.size() equals totalItems; pageList is null if the key is missing.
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
                private int dealerId;
                private String planCode;
                private String startTime;
                private String endTime;
                private String dealerName;
                private String address;
                private String userName;
                private String parentUserName;
                private String lastTime;
                private String sqShopCount;
                /**
                 * Like sqShopCount and sbCount, this count arrives as a String and must be parsed
                 * before any arithmetic.
                 */
                private String evaluateCount;
                private String sbCount;

                public int getDealerId() {
                    return dealerId;
                }

                public String getPlanCode() {
                    return planCode;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getAddress() {
                    return address;
                }

                public String getUserName() {
                    return userName;
                }

                public String getParentUserName() {
                    return parentUserName;
                }

                public String getLastTime() {
                    return lastTime;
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
            }
        }
    }
}
