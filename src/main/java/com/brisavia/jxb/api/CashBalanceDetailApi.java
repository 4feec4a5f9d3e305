/*
 * Requests the cash balance detail from the account endpoint and models its reply. The request
 * sends a token read from MMKV and a fixed app id as headers. The reply fills Bean, whose data
 * carries the balance and the income and expenditure totals as numbers, plus a list of individual
 * movements. Every model class here is Serializable, so a parsed reply can be passed on whole
 * through Java serialization.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class CashBalanceDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Account/CashBalanceDetail";
    }

    /**
     * The token is read from MMKV when the object is built, not when the request is sent.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * renaming a field makes copies serialized earlier fail to deserialize.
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
             * These three totals are doubles, so they carry binary floating-point rounding. A
             * missing key reads as 0.0 rather than null.
             */
            private double cashBalance;
            private double totalIncome;
            private double totalExpenditure;
            /**
             * Serializing a Bean also serializes this list, so the list object the parser puts
             * here must itself be Serializable for that to succeed.
             */
            private List<DataBean.CashBalanceDetailBean> cashBalanceDetail;
            /**
             * totalItems is set independently of cashBalanceDetail, so the count and the list size
             * are not guaranteed to agree.
             */
            private int totalItems;

            public double getCashBalance() {
                return cashBalance;
            }

            public double getTotalIncome() {
                return totalIncome;
            }

            public double getTotalExpenditure() {
                return totalExpenditure;
            }

            public List<DataBean.CashBalanceDetailBean> getCashBalanceDetail() {
                return cashBalanceDetail;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public static class CashBalanceDetailBean implements Serializable {

                private String incomeExpenseType;
                private String fundItem;
                private String bizCode;
                private String tradeDate;
                /**
                 * cashAmount is text while noDeliveryAmount is a double, so the two need different
                 * handling. When absent, noDeliveryAmount defaults to 0 and cashAmount to null.
                 */
                private String cashAmount;
                private double noDeliveryAmount;
                private String currency;
                private String channel;
                private String region;
                private String provinceArea;
                private String dealerName;
                private String managerName;
                private String remark;

                public String getIncomeExpenseType() {
                    return incomeExpenseType;
                }

                public String getFundItem() {
                    return fundItem;
                }

                public String getBizCode() {
                    return bizCode;
                }

                public String getTradeDate() {
                    return tradeDate;
                }

                public String getCashAmount() {
                    return cashAmount;
                }

                public double getNoDeliveryAmount() {
                    return noDeliveryAmount;
                }

                public String getCurrency() {
                    return currency;
                }

                public String getChannel() {
                    return channel;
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
