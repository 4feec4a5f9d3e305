package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class DeliveryDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Account/DeliveryDetail";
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

            private DataBean.StaticsBean statics;
            private List<DataBean.ItemsBean> items;

            public DataBean.StaticsBean getStatics() {
                return statics;
            }

            public void setStatics(DataBean.StaticsBean statics) {
                this.statics = statics;
            }

            public List<DataBean.ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<DataBean.ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {

                private String bizCode;
                private String createTime;
                private String docType;
                private double tradeAmount;
                private double cashBalance;
                private double costBalance;

                public String getBizCode() {
                    return bizCode;
                }

                public void setBizCode(String bizCode) {
                    this.bizCode = bizCode;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getDocType() {
                    return docType;
                }

                public void setDocType(String docType) {
                    this.docType = docType;
                }

                public double getTradeAmount() {
                    return tradeAmount;
                }

                public void setTradeAmount(double tradeAmount) {
                    this.tradeAmount = tradeAmount;
                }

                public double getCashBalance() {
                    return cashBalance;
                }

                public void setCashBalance(double cashBalance) {
                    this.cashBalance = cashBalance;
                }

                public double getCostBalance() {
                    return costBalance;
                }

                public void setCostBalance(double costBalance) {
                    this.costBalance = costBalance;
                }
            }

            public static class StaticsBean {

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

                public void setBeginCashBalance(double beginCashBalance) {
                    this.beginCashBalance = beginCashBalance;
                }

                public double getEndCashBalance() {
                    return endCashBalance;
                }

                public void setEndCashBalance(double endCashBalance) {
                    this.endCashBalance = endCashBalance;
                }

                public double getPaymentAmount() {
                    return paymentAmount;
                }

                public void setPaymentAmount(double paymentAmount) {
                    this.paymentAmount = paymentAmount;
                }

                public double getDeliveryAmount() {
                    return deliveryAmount;
                }

                public void setDeliveryAmount(double deliveryAmount) {
                    this.deliveryAmount = deliveryAmount;
                }

                public double getNoDeliveryAmount() {
                    return noDeliveryAmount;
                }

                public void setNoDeliveryAmount(double noDeliveryAmount) {
                    this.noDeliveryAmount = noDeliveryAmount;
                }

                public double getBeginCostBalance() {
                    return beginCostBalance;
                }

                public void setBeginCostBalance(double beginCostBalance) {
                    this.beginCostBalance = beginCostBalance;
                }

                public double getEndCostBalance() {
                    return endCostBalance;
                }

                public void setEndCostBalance(double endCostBalance) {
                    this.endCostBalance = endCostBalance;
                }

                public double getBookCostBalance() {
                    return bookCostBalance;
                }

                public void setBookCostBalance(double bookCostBalance) {
                    this.bookCostBalance = bookCostBalance;
                }

                public double getCostExpense() {
                    return costExpense;
                }

                public void setCostExpense(double costExpense) {
                    this.costExpense = costExpense;
                }

                public double getCostChange() {
                    return costChange;
                }

                public void setCostChange(double costChange) {
                    this.costChange = costChange;
                }
            }
        }
    }
}
