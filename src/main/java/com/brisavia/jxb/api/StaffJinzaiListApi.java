/*
 * Request object for the company staff list: getApi supplies the path, token and appId go out as
 * headers, and the reply's data holds a count plus one page of rows in PageListBean.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The company's own staff page by page (StaffListParam as JSON).
 */
public class StaffJinzaiListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/StaffJinzaiList";
    }

    /**
     * Read from the default MMKV store when the object is constructed, and empty if no token has
     * been saved under that key.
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
         * Either field keeps its default when the reply lacks it: totalItems becomes 0 and
         * pageList null, so check pageList before iterating.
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
             * One row per staff member; userId is the only numeric field, and the rest are kept as
             * the raw Strings from the reply.
             */
            public static class PageListBean {
                private int userId;
                private String name;
                private String account;
                private String deptName;
                private String phone;

                public int getUserId() {
                    return userId;
                }

                public String getName() {
                    return name;
                }

                public String getAccount() {
                    return account;
                }

                public String getDeptName() {
                    return deptName;
                }

                public String getPhone() {
                    return phone;
                }
            }
        }
    }
}
