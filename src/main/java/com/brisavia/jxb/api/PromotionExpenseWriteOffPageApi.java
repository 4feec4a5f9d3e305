package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class PromotionExpenseWriteOffPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Promotion/PromotionExpenseWriteOffPage";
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

            public static class PageListBean implements Serializable {
                private String planName;
                private int planId;
                private String startTime;
                private String endTime;
                private String ysbCount;
                private String illustrate;
                private String ysbAmount;
                private int promotionWriteoffState;
                private String planTypeName;
                private String yssqAmount;
                private String spzAmount;
                private String ytgAmount;
                private int writeoffId;

                public String getPlanName() {
                    return planName;
                }

                public void setPlanName(String planName) {
                    this.planName = planName;
                }

                public int getPlanId() {
                    return planId;
                }

                public void setPlanId(int planId) {
                    this.planId = planId;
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

                public String getYsbCount() {
                    return ysbCount;
                }

                public void setYsbCount(String ysbCount) {
                    this.ysbCount = ysbCount;
                }

                public String getIllustrate() {
                    return illustrate;
                }

                public void setIllustrate(String illustrate) {
                    this.illustrate = illustrate;
                }

                public String getYsbAmount() {
                    return ysbAmount;
                }

                public void setYsbAmount(String ysbAmount) {
                    this.ysbAmount = ysbAmount;
                }

                public int getPromotionWriteoffState() {
                    return promotionWriteoffState;
                }

                public String getPlanTypeName() {
                    return planTypeName;
                }

                public void setPlanTypeName(String planTypeName) {
                    this.planTypeName = planTypeName;
                }

                public String getYssqAmount() {
                    return yssqAmount;
                }

                public void setYssqAmount(String yssqAmount) {
                    this.yssqAmount = yssqAmount;
                }

                public String getSpzAmount() {
                    return spzAmount;
                }

                public void setSpzAmount(String spzAmount) {
                    this.spzAmount = spzAmount;
                }

                public String getYtgAmount() {
                    return ytgAmount;
                }

                public void setYtgAmount(String ytgAmount) {
                    this.ytgAmount = ytgAmount;
                }

                public int getWriteoffId() {
                    return writeoffId;
                }

                public void setWriteoffId(int writeoffId) {
                    this.writeoffId = writeoffId;
                }
            }
        }
    }
}
