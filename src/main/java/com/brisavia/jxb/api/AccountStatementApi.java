package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class AccountStatementApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Account/AccountStatement";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String id;
            private String tradeMonth;
            private String timeDesc;
            private boolean open;
            private int isConfirm;
            private double beginCashBalance;
            private double paymentAmount;
            private double deliveryAmount;
            private double noDeliveryAmount;
            private double endCashBalance;
            private double beginCostBalance;
            private double bookCostBalance;
            private double costExpense;
            private double costChange;
            private double endCostBalance;
            private int isReconcile;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTradeMonth() {
                return tradeMonth;
            }

            public void setTradeMonth(String tradeMonth) {
                this.tradeMonth = tradeMonth;
            }

            public String getTimeDesc() {
                return timeDesc;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public int getIsConfirm() {
                return isConfirm;
            }

            public double getBeginCashBalance() {
                return beginCashBalance;
            }

            public void setBeginCashBalance(double beginCashBalance) {
                this.beginCashBalance = beginCashBalance;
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

            public double getEndCashBalance() {
                return endCashBalance;
            }

            public void setEndCashBalance(double endCashBalance) {
                this.endCashBalance = endCashBalance;
            }

            public double getBeginCostBalance() {
                return beginCostBalance;
            }

            public void setBeginCostBalance(double beginCostBalance) {
                this.beginCostBalance = beginCostBalance;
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

            public double getEndCostBalance() {
                return endCostBalance;
            }

            public void setEndCostBalance(double endCostBalance) {
                this.endCostBalance = endCostBalance;
            }

            public int getIsReconcile() {
                return isReconcile;
            }
        }
    }
}
