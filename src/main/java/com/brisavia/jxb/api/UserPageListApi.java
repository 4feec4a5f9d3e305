/*
 * Fetches a list of users. getApi gives the path and the two header fields carry token and appId;
 * the reply's data holds only a list of PageListBean rows with an id, a name and a dealer name.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for UserPageList. The response is mapped onto Bean.
 */
public class UserPageListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/User/UserPageList";
    }

    /**
     * Read from MMKV at construction, and empty if nothing is stored.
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

        /**
         * No totalItems here, unlike the other paged replies, so the list size is the only count
         * available.
         */
        public static class DataBean {
            private List<PageListBean> pageList;

            public List<PageListBean> getPageList() {
                return pageList;
            }

            /**
             * userId reads 0 when absent; name and dealerName read null.
             */
            public static class PageListBean {
                private int userId;
                private String name;
                private String dealerName;

                public int getUserId() {
                    return userId;
                }

                public String getName() {
                    return name;
                }

                public String getDealerName() {
                    return dealerName;
                }
            }
        }
    }
}
