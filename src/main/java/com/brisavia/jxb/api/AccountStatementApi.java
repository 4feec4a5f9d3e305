/*
 * Defines the account-statement request for EasyHttp. getApi gives the path, and the two fields
 * marked @HttpHeader go out as headers. Bean is the shape the reply is parsed into: a code, a
 * message and a list of entries. Each entry holds an id, month and period text, an open flag, two
 * int flags, and cash and cost amounts as doubles.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

/**
 * The path is relative; App sets the server address that EasyHttp puts in front of it.
 */
public class AccountStatementApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Account/AccountStatement";
    }

    /**
     * The token is read from MMKV when the object is created. Each new AccountStatementApi
     * therefore sends the token stored at that moment, or an empty string before one is saved.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * appId is sent with a fixed value.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * data is the list itself, with no total or page fields, unlike the paged reply in
         * ActivityExecutionApi.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            private String tradeMonth;
            private String timeDesc;
            /**
             * open is the only field with a setter, so it can change after parsing; the other
             * fields have getters only.
             */
            private boolean open;
            /**
             * isConfirm and isReconcile arrive as ints and are passed through without
             * interpretation here.
             */
            private int isConfirm;
            /**
             * The cash amounts come before the cost amounts; each is read straight from the reply,
             * and none is computed here.
             */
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

            public String getTradeMonth() {
                return tradeMonth;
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

            public double getPaymentAmount() {
                return paymentAmount;
            }

            public double getDeliveryAmount() {
                return deliveryAmount;
            }

            public double getNoDeliveryAmount() {
                return noDeliveryAmount;
            }

            public double getEndCashBalance() {
                return endCashBalance;
            }

            public double getBeginCostBalance() {
                return beginCostBalance;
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

            public double getEndCostBalance() {
                return endCostBalance;
            }

            public int getIsReconcile() {
                return isReconcile;
            }
        }
    }
}
