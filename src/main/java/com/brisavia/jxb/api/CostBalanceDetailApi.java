/*
 * Requests the cost balance detail from the account endpoint and models its reply, mirroring the
 * cash balance request with a cost balance in place of the cash one. The headers are a token read
 * from MMKV when the object is built and a fixed app id. The reply's data holds three numeric
 * totals and a list of movements, each carrying before and after amounts, a manual flag and an
 * account period. All model classes are Serializable, so a parsed reply can be handed on intact.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class CostBalanceDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Account/CostBalanceDetail";
    }

    /**
     * The token is captured at construction, so a request object built before login sends an empty
     * token.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Bean is Serializable without a declared serialVersionUID, so any field change alters the
     * derived id and breaks reading copies serialized by the old class.
     */
    public static final class Bean implements Serializable {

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

        public static class DataBean implements Serializable {

            /**
             * A missing key leaves each of these doubles at 0.0, which cannot be told apart from a
             * real zero balance.
             */
            private double costBalance;
            private double totalIncome;
            private double totalExpenditure;
            private List<DataBean.CostBalanceDetailBean> costBalanceDetail;
            private int totalItems;

            public double getCostBalance() {
                return costBalance;
            }

            public double getTotalIncome() {
                return totalIncome;
            }

            public double getTotalExpenditure() {
                return totalExpenditure;
            }

            public List<DataBean.CostBalanceDetailBean> getCostBalanceDetail() {
                return costBalanceDetail;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public static class CostBalanceDetailBean implements Serializable {

                private String incomeExpenseType;
                private String costItem;
                private String bizCode;
                private String tradeDate;
                /**
                 * changeAmount, beforeAmount and afterAmount are all text, and any of them may be
                 * null. Checking that before plus change equals after requires parsing each one.
                 */
                private String changeAmount;
                /**
                 * noDeliveryAmount is the one numeric amount in the row, so it reads 0.0 rather
                 * than null when absent.
                 */
                private double noDeliveryAmount;
                private String beforeAmount;
                private String afterAmount;
                private String channel;
                /**
                 * isManual is an int, not a boolean, so it holds whatever number the reply sends,
                 * and 0 when absent.
                 */
                private int isManual;
                /**
                 * accountPeriod is kept as the raw string from the reply.
                 */
                private String accountPeriod;
                private String region;
                private String provinceArea;
                private String dealerName;
                private String managerName;
                private String remark;

                public String getIncomeExpenseType() {
                    return incomeExpenseType;
                }

                public String getCostItem() {
                    return costItem;
                }

                public String getBizCode() {
                    return bizCode;
                }

                public String getTradeDate() {
                    return tradeDate;
                }

                public String getChangeAmount() {
                    return changeAmount;
                }

                public double getNoDeliveryAmount() {
                    return noDeliveryAmount;
                }

                public String getBeforeAmount() {
                    return beforeAmount;
                }

                public String getAfterAmount() {
                    return afterAmount;
                }

                public String getChannel() {
                    return channel;
                }

                public int getIsManual() {
                    return isManual;
                }

                public String getAccountPeriod() {
                    return accountPeriod;
                }

                public String getRegion() {
                    return region;
                }

                public String getProvinceArea() {
                    return provinceArea;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getManagerName() {
                    return managerName;
                }

                public String getRemark() {
                    return remark;
                }
            }
        }
    }
}
