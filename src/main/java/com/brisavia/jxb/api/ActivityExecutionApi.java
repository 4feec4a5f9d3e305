package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ActivityExecutionApi implements IRequestApi {
    @Override
    public String getApi() {
        if ("promotion".equals(type)) {
            return "/api/Promotion/ActivityExecution";
        }
        return "/api/Activety/ActivityExecution";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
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
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<PageListBean> pageList) {
                this.pageList = pageList;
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
                private String sqDealerCount;
                private String sqShopCount;
                private String evaluateCount;
                private String sbCount;
                private String planPhoto;

                public List<TemplateListBean> getTemplateList() {
                    return templateList;
                }

                public void setTemplateList(List<TemplateListBean> templateList) {
                    this.templateList = templateList;
                }

                public int getPlanId() {
                    return planId;
                }

                public void setPlanId(int planId) {
                    this.planId = planId;
                }

                public String getPlanCode() {
                    return planCode;
                }

                public void setPlanCode(String planCode) {
                    this.planCode = planCode;
                }

                public String getPlanName() {
                    return planName;
                }

                public void setPlanName(String planName) {
                    this.planName = planName;
                }

                public String getPlanTypeName() {
                    return planTypeName;
                }

                public void setPlanTypeName(String planTypeName) {
                    this.planTypeName = planTypeName;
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

                public String getPaidItemsName() {
                    return paidItemsName;
                }

                public void setPaidItemsName(String paidItemsName) {
                    this.paidItemsName = paidItemsName;
                }

                public String getZxyq() {
                    return zxyq;
                }

                public void setZxyq(String zxyq) {
                    this.zxyq = zxyq;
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

                public void setSqShopCount(String sqShopCount) {
                    this.sqShopCount = sqShopCount;
                }

                public String getEvaluateCount() {
                    return evaluateCount;
                }

                public void setEvaluateCount(String evaluateCount) {
                    this.evaluateCount = evaluateCount;
                }

                public String getSbCount() {
                    return sbCount;
                }

                public void setSbCount(String sbCount) {
                    this.sbCount = sbCount;
                }

                public String getPlanPhoto() {
                    return planPhoto;
                }

                public static class TemplateListBean {
                    private int objectId;

                    public int getObjectId() {
                        return objectId;
                    }

                    public void setObjectId(int objectId) {
                        this.objectId = objectId;
                    }
                }
            }
        }
    }
}
