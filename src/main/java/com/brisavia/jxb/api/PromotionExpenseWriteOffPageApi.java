/*
 * Requests one page of write-off records; each row ties a plan to its period, counts, amounts and
 * state. The path is fixed and the instance holds only the two header fields. Only the row type is
 * Serializable, so one row can go through Java serialization while the page and Bean cannot.
 * Counts and amounts arrive as strings, so the Bean does no arithmetic and callers must convert
 * them.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class PromotionExpenseWriteOffPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Promotion/PromotionExpenseWriteOffPage";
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
             * Every field is a String or an int, so a row serializes without needing any other
             * type; adding a field of a non-serializable type would make writing it throw
             * NotSerializableException.
             */
            public static class PageListBean implements Serializable {
                private String planName;
                /**
                 * planId and writeoffId are two separate ids in each row; either reads 0 when its
                 * key is missing.
                 */
                private int planId;
                /**
                 * Start and end times are kept as text and never parsed or compared here.
                 */
                private String startTime;
                private String endTime;
                /**
                 * These counts and amounts are strings, so "12.50" must be parsed, for example
                 * with new BigDecimal("12.50"), before adding; parsing fails on null or
                 * non-numeric text.
                 */
                private String ysbCount;
                private String illustrate;
                private String ysbAmount;
                /**
                 * An int code; this class gives no names to its values, and a missing key reads as
                 * 0.
                 */
                private int promotionWriteoffState;
                private String planTypeName;
                private String yssqAmount;
                private String spzAmount;
                private String ytgAmount;
                private int writeoffId;

                public String getPlanName() {
                    return planName;
                }

                public int getPlanId() {
                    return planId;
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

                public String getIllustrate() {
                    return illustrate;
                }

                public String getYsbAmount() {
                    return ysbAmount;
                }

                public int getPromotionWriteoffState() {
                    return promotionWriteoffState;
                }

                public String getPlanTypeName() {
                    return planTypeName;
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

                public int getWriteoffId() {
                    return writeoffId;
                }
            }
        }
    }
}
