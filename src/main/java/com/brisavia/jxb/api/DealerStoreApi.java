/*
 * Describes a request for the dealer's store list for the EasyHttp client: getApi gives the path,
 * the two @HttpHeader fields go out as headers, and the JSON reply lands in Bean, whose data holds
 * a total count and one page of store rows. The request object carries no fields beyond those two
 * headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for DealerStore. The response is mapped onto Bean.
 */
public class DealerStoreApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Dealer/DealerStore";
    }

    /**
     * The stored token is read once, when this object is built; with nothing saved, decodeString
     * returns the empty default, so a request built before login keeps sending an empty token.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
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
             * Reported by the server and not computed from pageList anywhere in this class.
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
                private String shopTypeName;
                private String shopCode;
                private String addressDeatails;

                public String getShopName() {
                    return shopName;
                }

                public String getShopTypeName() {
                    return shopTypeName;
                }

                public String getShopCode() {
                    return shopCode;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }
            }
        }
    }
}
