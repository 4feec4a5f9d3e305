package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class SelectCustomerApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Select/SelectCustomer";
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
                private String recordId;
                private int shopId;
                private double targetAmount;
                private String shopName;
                private String shopCode;
                private String recordCount;
                private String recordState;
                private String applyCode;
                private String dealerName;
                private String subject;
                private String startTime;
                private String endTime;
                private String department;
                private String sqwhxAmount;
                private String sjsqAmount;
                private String sjsqRemarks;
                private boolean check;
                private String paidItemsName;
                private String displayType;

                public String getRecordId() {
                    return recordId;
                }

                public void setRecordId(String recordId) {
                    this.recordId = recordId;
                }

                public int getShopId() {
                    return shopId;
                }

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

                public double getTargetAmount() {
                    return targetAmount;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public String getShopCode() {
                    return shopCode;
                }

                public void setShopCode(String shopCode) {
                    this.shopCode = shopCode;
                }

                public String getRecordCount() {
                    return recordCount;
                }

                public String getRecordState() {
                    return recordState;
                }

                public void setRecordState(String recordState) {
                    this.recordState = recordState;
                }

                public String getApplyCode() {
                    return applyCode;
                }

                public void setApplyCode(String applyCode) {
                    this.applyCode = applyCode;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public void setDealerName(String dealerName) {
                    this.dealerName = dealerName;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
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

                public String getDepartment() {
                    return department;
                }

                public String getSqwhxAmount() {
                    return sqwhxAmount;
                }

                public void setSqwhxAmount(String sqwhxAmount) {
                    this.sqwhxAmount = sqwhxAmount;
                }

                public String getSjsqAmount() {
                    return sjsqAmount;
                }

                public void setSjsqAmount(String sjsqAmount) {
                    this.sjsqAmount = sjsqAmount;
                }

                public String getSjsqRemarks() {
                    return sjsqRemarks;
                }

                public void setSjsqRemarks(String sjsqRemarks) {
                    this.sjsqRemarks = sjsqRemarks;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public String getPaidItemsName() {
                    return paidItemsName;
                }

                public void setPaidItemsName(String paidItemsName) {
                    this.paidItemsName = paidItemsName;
                }

                public String getDisplayType() {
                    return displayType;
                }
            }
        }
    }
}
