/*
 * Fetches one page of expense write-off plans: Bean.data gives a server count and a list of
 * PageListBean rows, each naming a plan, its type and time span, several counts and amounts, and
 * the ids and state of its write-off. Only the token and appId headers are declared on the
 * request.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class ExpenseWriteOffPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Expense/ExpenseWriteOffPage";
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

        /**
         * Not Serializable, unlike PageListBean, so a single row can go into an Intent or Bundle
         * while this page wrapper cannot.
         */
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
             * Serializable so one row can travel between screens by itself; its fields are only
             * Strings and ints, which serialize without extra work.
             */
            public static class PageListBean implements Serializable {
                private String planName;
                private String planTypeName;
                private String startTime;
                private String endTime;
                /**
                 * The counts and amounts in this row arrive as Strings, so arithmetic needs
                 * parsing first; Double.parseDouble throws on a null or non-numeric value.
                 */
                private String ysbCount;
                private String ysbAmount;
                private String illustrate;
                /**
                 * The ids and the state are ints, so each reads as 0 when the reply omits it, and
                 * that 0 looks the same as a real 0.
                 */
                private int planId;
                private int writeoffId;
                private int writeoffState;
                private String yssqAmount;
                private String spzAmount;
                private String ytgAmount;

                public String getPlanName() {
                    return planName;
                }

                public String getPlanTypeName() {
                    return planTypeName;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getYsbCount() {
                    return ysbCount;
                }

                public String getYsbAmount() {
                    return ysbAmount;
                }

                public String getIllustrate() {
                    return illustrate;
                }

                public int getPlanId() {
                    return planId;
                }

                public int getWriteoffId() {
                    return writeoffId;
                }

                public int getWriteoffState() {
                    return writeoffState;
                }

                public String getYssqAmount() {
                    return yssqAmount;
                }

                public String getSpzAmount() {
                    return spzAmount;
                }

                public String getYtgAmount() {
                    return ytgAmount;
                }
            }
        }
    }
}
