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

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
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
            private List<TemplatContentListBean> templatContentList;

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getReportingTime() {
                return reportingTime;
            }

            public void setReportingTime(String reportingTime) {
                this.reportingTime = reportingTime;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getPaidItemsName() {
                return paidItemsName;
            }

            public void setPaidItemsName(String paidItemsName) {
                this.paidItemsName = paidItemsName;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getIllustrate() {
                return illustrate;
            }

            public void setIllustrate(String illustrate) {
                this.illustrate = illustrate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getPlanTypeName() {
                return planTypeName;
            }

            public void setPlanTypeName(String planTypeName) {
                this.planTypeName = planTypeName;
            }

            public List<TemplatContentListBean> getTemplatContentList() {
                return templatContentList;
            }

            public void setTemplatContentList(List<TemplatContentListBean> templatContentList) {
                this.templatContentList = templatContentList;
            }

            public static class TemplatContentListBean {
                private String componentsType;
                private String name;
                private String componentsContentJson;
                private int photosNumberMax;

                public String getComponentsType() {
                    return componentsType;
                }

                public void setComponentsType(String componentsType) {
                    this.componentsType = componentsType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getComponentsContentJson() {
                    return componentsContentJson;
                }

                public void setComponentsContentJson(String componentsContentJson) {
                    this.componentsContentJson = componentsContentJson;
                }

                public int getPhotosNumberMax() {
                    return photosNumberMax;
                }

                public void setPhotosNumberMax(int photosNumberMax) {
                    this.photosNumberMax = photosNumberMax;
                }
            }
        }
    }
}
