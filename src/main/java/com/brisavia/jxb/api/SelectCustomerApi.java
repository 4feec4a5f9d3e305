/*
 * Describes the customer selection call. The stored token and appId go as headers, and the reply
 * maps to Bean, whose DataBean gives a total count and one page of PageListBean rows. Each row
 * mixes shop and dealer details with a record, an apply code, a time span and several amounts.
 * Three fields, sjsqAmount, sjsqRemarks and check, have setters so callers can change them on the
 * parsed row; the other fields have no setters.
 */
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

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
             * Only PageListBean is Serializable, so a single row can be put into an Intent or
             * Bundle as a Serializable, while DataBean and Bean cannot.
             */
            public static class PageListBean implements Serializable {
                /**
                 * recordId and recordCount are strings while shopId is an int, so the ids here are
                 * not all one type.
                 */
                private String recordId;
                private int shopId;
                /**
                 * targetAmount is the one numeric amount; sqwhxAmount and sjsqAmount are strings
                 * and must be parsed before any arithmetic.
                 */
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
                /**
                 * The check flag is set through setCheck and read through isCheck; it is false
                 * unless the reply or the setter sets it.
                 */
                private boolean check;
                private String paidItemsName;
                private String displayType;

                public String getRecordId() {
                    return recordId;
                }

                public int getShopId() {
                    return shopId;
                }

                public double getTargetAmount() {
                    return targetAmount;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getShopCode() {
                    return shopCode;
                }

                public String getRecordCount() {
                    return recordCount;
                }

                public String getRecordState() {
                    return recordState;
                }

                public String getApplyCode() {
                    return applyCode;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getSubject() {
                    return subject;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getDepartment() {
                    return department;
                }

                public String getSqwhxAmount() {
                    return sqwhxAmount;
                }

                public String getSjsqAmount() {
                    return sjsqAmount;
                }

                /**
                 * The setter overwrites the mapped value in place; this class does not send the
                 * change anywhere.
                 */
                public void setSjsqAmount(String sjsqAmount) {
                    this.sjsqAmount = sjsqAmount;
                }

                public String getSjsqRemarks() {
                    return sjsqRemarks;
                }

                /**
                 * Like setSjsqAmount, this setter accepts null or any text without checks.
                 */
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

                public String getDisplayType() {
                    return displayType;
                }
            }
        }
    }
}
