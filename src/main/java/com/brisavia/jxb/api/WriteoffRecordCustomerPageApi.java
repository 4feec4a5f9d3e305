/*
 * Fetches a page of shop records for a write-off and picks one of two endpoints from the type
 * string given to the constructor. The reply gives a total count and a page list of shop name,
 * address and creation time.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class WriteoffRecordCustomerPageApi implements IRequestApi {
    @Override
    public String getApi() {
        // An exact, case-sensitive match that tolerates null: "promotion" picks the Promotion
        // path, while null, "Promotion" or any other value falls through to the Activety path.
        if ("promotion".equals(type)) {
            return "/api/Promotion/WriteoffRecordCustomerPage";
        }
        return "/api/Activety/WriteoffRecordCustomerPage";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * Read only by getApi; it is set once in the constructor and never changed, so the path is
     * fixed for each instance.
     */
    private String type;

    public WriteoffRecordCustomerPageApi(String type) {
        this.type = type;
    }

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
             * Total across all pages, so it can exceed the size of pageList; comparing the two
             * tells whether more pages remain.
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
                private String addressDeatails;
                private String createTime;

                public String getShopName() {
                    return shopName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
