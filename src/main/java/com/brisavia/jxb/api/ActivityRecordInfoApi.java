/*
 * Fetches the detail of one activity record from a fixed path, sending the stored token and appId
 * as headers. The JSON reply fills Bean and its DataBean, which carries the plan and shop text
 * fields plus a templatContentList of form components, each with its own JSON text.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ActivityRecordInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Activity/ActivityRecordInfo";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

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
             * All of these text fields are Strings that stay null when the reply omits them.
             */
            private String planName;
            private String shopName;
            private String creator;
            private String reportingTime;
            private String deptName;
            private String paidItemsName;
            private String remarks;
            private String illustrate;
            private String startTime;
            private String endTime;
            private String planTypeName;
            /**
             * Null when the key is missing; otherwise the list order is the order of the reply's
             * array.
             */
            private List<TemplatContentListBean> templatContentList;

            public String getPlanName() {
                return planName;
            }

            public String getShopName() {
                return shopName;
            }

            public String getCreator() {
                return creator;
            }

            public String getReportingTime() {
                return reportingTime;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getPaidItemsName() {
                return paidItemsName;
            }

            public String getRemarks() {
                return remarks;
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

            public String getPlanTypeName() {
                return planTypeName;
            }

            public List<TemplatContentListBean> getTemplatContentList() {
                return templatContentList;
            }

            public static class TemplatContentListBean {
                private String componentsType;
                private String name;
                /**
                 * Arrives as raw JSON text inside the JSON reply, so callers must parse it a
                 * second time; its structure is not described by this class.
                 */
                private String componentsContentJson;
                /**
                 * Defaults to 0 when the reply omits it.
                 */
                private int photosNumberMax;

                public String getComponentsType() {
                    return componentsType;
                }

                public String getName() {
                    return name;
                }

                public String getComponentsContentJson() {
                    return componentsContentJson;
                }

                public int getPhotosNumberMax() {
                    return photosNumberMax;
                }
            }
        }
    }
}
