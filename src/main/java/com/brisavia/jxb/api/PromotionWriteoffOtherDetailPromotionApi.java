/*
 * Fetches the detail of one write-off, chosen by the id given to the constructor, and maps the
 * reply into a summary object plus a list of review entries. The id sits in a plain field beside
 * the two header fields, and getApi returns a fixed path. The summary mixes double sums with
 * string amounts, so code that reads it must handle both forms.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class PromotionWriteoffOtherDetailPromotionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Promotion/PromotionWriteoffOtherDetailPromotion";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private int writeoffId;

    public PromotionWriteoffOtherDetailPromotionApi(int writeoffId) {
        this.writeoffId = writeoffId;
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
             * A single object, null when the reply omits it.
             */
            private PromotionWriteoffOtherYskjBean promotionWriteoffOtherYskj;
            /**
             * Entries each carrying a user, a department, a time and remarks; null, not empty,
             * when the key is absent.
             */
            private List<UserExamineWriteoffBean> userExamineWriteoff;

            public PromotionWriteoffOtherYskjBean getPromotionWriteoffOtherYskj() {
                return promotionWriteoffOtherYskj;
            }

            public List<UserExamineWriteoffBean> getUserExamineWriteoff() {
                return userExamineWriteoff;
            }

            public static class UserExamineWriteoffBean {
                private String remarks;
                private String deptName;
                /**
                 * Kept as text, so ordering entries by time needs parsing; string order matches
                 * time order only for fixed-width formats written most significant part first.
                 */
                private String createTime;
                private String userName;

                public String getRemarks() {
                    return remarks;
                }

                public String getDeptName() {
                    return deptName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getUserName() {
                    return userName;
                }
            }

            public static class PromotionWriteoffOtherYskjBean {
                private String code;
                private String subject;
                private String period;
                private String departmentName;
                /**
                 * These six sums are doubles that read 0.0 when missing. Adding them in floating
                 * point can give results like 0.1 + 0.2 = 0.30000000000000004, so round before
                 * display.
                 */
                private double dxSum;
                private double tcSum;
                private double publicExpenses;
                private double incidental;
                private double storageExpenses;
                private double otherExpenses;
                /**
                 * taxation, taxPoint and amountSum are strings, not doubles. amountSum is not
                 * computed from the sums above, and it must be parsed before it can be compared
                 * with their total.
                 */
                private String taxation;
                private String taxPoint;
                private String amountSum;

                public String getCode() {
                    return code;
                }

                public String getSubject() {
                    return subject;
                }

                public String getPeriod() {
                    return period;
                }

                public String getDepartmentName() {
                    return departmentName;
                }

                public double getDxSum() {
                    return dxSum;
                }

                public double getTcSum() {
                    return tcSum;
                }

                public double getPublicExpenses() {
                    return publicExpenses;
                }

                public double getIncidental() {
                    return incidental;
                }

                public double getStorageExpenses() {
                    return storageExpenses;
                }

                public double getOtherExpenses() {
                    return otherExpenses;
                }

                public String getTaxation() {
                    return taxation;
                }

                public String getTaxPoint() {
                    return taxPoint;
                }

                public String getAmountSum() {
                    return amountSum;
                }
            }
        }
    }
}
