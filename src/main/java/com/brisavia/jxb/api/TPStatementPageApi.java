/*
 * Fetches a page of statement rows. getApi supplies the path and the two @HttpHeader fields supply
 * token and appId; the reply's data holds a total count and a list of PageListBean rows, and only
 * the row type is Serializable.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class TPStatementPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/TP/TPStatementPage";
    }

    /**
     * Read from MMKV once, at construction.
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

        /**
         * Not Serializable, unlike PageListBean, so single rows can be serialized but this wrapper
         * cannot.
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
             * All fields are Strings or an int, so Java serialization works without custom code.
             */
            public static class PageListBean implements Serializable {
                private String shopName;
                /**
                 * state is an int and reads 0 when the reply omits it.
                 */
                private int state;
                /**
                 * trbz, hxje, sbs, hxs and zxyq are read from reply keys of the same names and
                 * held as Strings, so any arithmetic on them needs parsing.
                 */
                private String trbz;
                private String hxje;
                private String sbs;
                private String hxs;
                private String dealerName;
                private String planName;
                /**
                 * Keep the spelling as it is: the reply key has to match this field name.
                 */
                private String addressDeatails;
                private String zxyq;

                public String getShopName() {
                    return shopName;
                }

                public int getState() {
                    return state;
                }

                public String getTrbz() {
                    return trbz;
                }

                public String getHxje() {
                    return hxje;
                }

                public String getSbs() {
                    return sbs;
                }

                public String getHxs() {
                    return hxs;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public String getZxyq() {
                    return zxyq;
                }
            }
        }
    }
}
