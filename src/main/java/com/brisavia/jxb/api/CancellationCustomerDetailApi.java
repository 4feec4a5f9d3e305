/*
 * Describes a request to the cancellation customer detail endpoint and the shape of its reply. The
 * request object carries only two header fields: a token taken from local MMKV storage and a fixed
 * app id. The HTTP library reads getApi for the path and the annotated fields for headers, then
 * fills Bean from the reply. Bean wraps a status code and message around a page of rows, and each
 * row is a PageListBean of mostly text values.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class CancellationCustomerDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        // Only the path is given here; the HTTP library resolves it against its configured base
        // URL, so changing it points every caller of this class at a different endpoint.
        return "/api/Cancellation/CancellationCustomerDetail";
    }

    /**
     * The token is read once, when the object is built, and is an empty string when none is
     * stored. A request object made before login keeps that empty value, so build a new one after
     * the token changes.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * Every request made from this class sends this fixed value as a header.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Bean is static so the parser can create it without an outer request object. It has no
     * setters, so its fields are filled only by the parser setting them directly.
     */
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
             * totalItems arrives as its own number and is not computed from pageList, so the two
             * need not agree. pageList stays null if the reply has no such key.
             */
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private String shopName;
                /**
                 * Field names are the JSON keys, so this spelling must match the reply exactly.
                 * Renaming the field would leave the value null.
                 */
                private String addressDeatails;
                private String sbCount;
                private String code;
                private String subject;
                private String period;
                private String departmentName;
                /**
                 * Amounts here are kept as text, so any sum or comparison needs the caller to
                 * parse them and to handle empty or non-numeric values.
                 */
                private String yssqAmount;
                private String sjsqAmount;
                private String sjsqRemarks;
                private String nqCheckAmount;
                private String nqCheckRemarks;
                private String sjjaAmount;
                private String cwCheckRemarks;
                private String sqwhxAmount;
                private String paymentMethod;
                private String pfhxAmount;
                /**
                 * state is the only numeric field in the row. It reads 0 both when the reply sends
                 * 0 and when the key is missing.
                 */
                private int state;

                public String getShopName() {
                    return shopName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public String getSbCount() {
                    return sbCount;
                }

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

                public String getYssqAmount() {
                    return yssqAmount;
                }

                public String getSjsqAmount() {
                    return sjsqAmount;
                }

                public String getSjsqRemarks() {
                    return sjsqRemarks;
                }

                public String getNqCheckAmount() {
                    return nqCheckAmount;
                }

                public String getNqCheckRemarks() {
                    return nqCheckRemarks;
                }

                public String getSjjaAmount() {
                    return sjjaAmount;
                }

                public String getCwCheckRemarks() {
                    return cwCheckRemarks;
                }

                public String getSqwhxAmount() {
                    return sqwhxAmount;
                }

                public String getPaymentMethod() {
                    return paymentMethod;
                }

                public String getPfhxAmount() {
                    return pfhxAmount;
                }

                public int getState() {
                    return state;
                }
            }
        }
    }
}
