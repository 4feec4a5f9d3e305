/*
 * Requests a fund and cost statement with the same reply layout as DeliveryDetailApi: DataBean
 * joins a StaticsBean of summary figures with a list of ItemsBean entries, each carrying a
 * document code, time, type, trade amount and cash and cost balances. The request has no parameter
 * fields; only the token and appId headers are sent. Because the bean classes are separate nested
 * types, code written for the other statement cannot take these beans without converting them.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class FundCostDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Account/FundCostDetail";
    }

    /**
     * Evaluated once for each instance at construction, so a request built before the token is
     * saved sends the empty default.
     */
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
             * DataBean.StaticsBean is the nested class below; the qualified name is the same type
             * as plain StaticsBean.
             */
            private DataBean.StaticsBean statics;
            private List<DataBean.ItemsBean> items;

            public DataBean.StaticsBean getStatics() {
                return statics;
            }

            public List<DataBean.ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                /**
                 * Kept as text, so codes with leading zeros or letters pass through unchanged.
                 */
                private String bizCode;
                private String createTime;
                private String docType;
                /**
                 * A double from the reply; totals summed over many rows drift by tiny amounts, for
                 * example 0.1 plus 0.2 gives 0.30000000000000004, so round when displaying.
                 */
                private double tradeAmount;
                private double cashBalance;
                private double costBalance;

                public String getBizCode() {
                    return bizCode;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getDocType() {
                    return docType;
                }

                public double getTradeAmount() {
                    return tradeAmount;
                }

                public double getCashBalance() {
                    return cashBalance;
                }

                public double getCostBalance() {
                    return costBalance;
                }
            }

            public static class StaticsBean {

                /**
                 * Primitive doubles default to 0.0, so a figure missing from the reply reads as
                 * zero rather than as absent.
                 */
                private double beginCashBalance;
                private double endCashBalance;
                private double paymentAmount;
                private double deliveryAmount;
                private double noDeliveryAmount;
                private double beginCostBalance;
                private double endCostBalance;
                private double bookCostBalance;
                private double costExpense;
                private double costChange;

                public double getBeginCashBalance() {
                    return beginCashBalance;
                }

                public double getEndCashBalance() {
                    return endCashBalance;
                }

                public double getPaymentAmount() {
                    return paymentAmount;
                }

                public double getDeliveryAmount() {
                    return deliveryAmount;
                }

                public double getNoDeliveryAmount() {
                    return noDeliveryAmount;
                }

                public double getBeginCostBalance() {
                    return beginCostBalance;
                }

                public double getEndCostBalance() {
                    return endCostBalance;
                }

                public double getBookCostBalance() {
                    return bookCostBalance;
                }

                public double getCostExpense() {
                    return costExpense;
                }

                public double getCostChange() {
                    return costChange;
                }
            }
        }
    }
}
