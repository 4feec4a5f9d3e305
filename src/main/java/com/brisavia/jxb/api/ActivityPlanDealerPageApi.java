package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ActivityPlanDealerPageApi implements IRequestApi {
    @Override
    public String getApi() {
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
                private String evaluateCount;
                private String sbCount;

                public int getDealerId() {
                    return dealerId;
                }

                public void setDealerId(int dealerId) {
                    this.dealerId = dealerId;
                }

                public String getPlanCode() {
                    return planCode;
                }

                public void setPlanCode(String planCode) {
                    this.planCode = planCode;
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

                public String getDealerName() {
                    return dealerName;
                }

                public void setDealerName(String dealerName) {
                    this.dealerName = dealerName;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getParentUserName() {
                    return parentUserName;
                }

                public void setParentUserName(String parentUserName) {
                    this.parentUserName = parentUserName;
                }

                public String getLastTime() {
                    return lastTime;
                }

                public void setLastTime(String lastTime) {
                    this.lastTime = lastTime;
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
            }
        }
    }
}
