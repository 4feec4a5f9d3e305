/*
 * Pairs a request for the promotion variant of the cancellation customer detail with the model of
 * its reply. As in the non-promotion request, the object sends a stored token and a fixed app id
 * as headers, and the library fills Bean from the reply. Every row value is text, and several
 * amounts appear twice: once plain and once with a _tc suffix.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class CancellationCustomerDetailPromotionApi implements IRequestApi {
    @Override
    public String getApi() {
        // This path is what sets the request apart from the plain detail request. The row model
        // below differs as well, so the two Bean types are not interchangeable.
        return "/api/Cancellation/CancellationCustomerDetailPromotion";
    }

    /**
     * The token is evaluated at construction, so this object sends whatever token was stored then,
     * or an empty string if there was none.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * This Bean is separate from CancellationCustomerDetailApi.Bean even where fields overlap.
     * Parsing this reply into the other type would leave its extra fields null.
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
                private String addressDeatails;
                private String sbCount;
                private String code;
                /**
                 * Each amount and its _tc counterpart are separate keys in the reply, so either
                 * can be null on its own. Both are text that callers must parse before doing
                 * arithmetic.
                 */
                private String checkAmount;
                private String checkAmount_tc;
                private String nqCheckAmount;
                private String nqCheckAmount_tc;
                private String nqCheckRemarks;
                private String cwCheckAmount;
                private String cwCheckAmount_tc;
                private String cwCheckRemarks;
                /**
                 * zxrq, cxdp and creator are mapped by exact key name, like every other field
                 * here.
                 */
                private String zxrq;
                private String cxdp;
                private String creator;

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

                public String getCheckAmount() {
                    return checkAmount;
                }

                public String getCheckAmount_tc() {
                    return checkAmount_tc;
                }

                public String getNqCheckAmount() {
                    return nqCheckAmount;
                }

                public String getNqCheckAmount_tc() {
                    return nqCheckAmount_tc;
                }

                public String getNqCheckRemarks() {
                    return nqCheckRemarks;
                }

                public String getCwCheckAmount() {
                    return cwCheckAmount;
                }

                public String getCwCheckAmount_tc() {
                    return cwCheckAmount_tc;
                }

                public String getCwCheckRemarks() {
                    return cwCheckRemarks;
                }

                public String getZxrq() {
                    return zxrq;
                }

                public String getCxdp() {
                    return cxdp;
                }

                public String getCreator() {
                    return creator;
                }
            }
        }
    }
}
