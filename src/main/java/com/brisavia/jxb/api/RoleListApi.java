/*
 * Describes the paged role-list call. The stored token and appId are sent as headers, and the
 * reply fills Bean, whose DataBean pairs a total count with one page of role rows, each holding an
 * id and a name.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The roles page by page (RoleListParam as JSON).
 */
public class RoleListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Role/RoleList";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * The data field stays null when the reply lacks it, so check it before reading totalItems
         * or pageList.
         */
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
                /**
                 * The role id is kept as a String, so compare it with equals rather than ==.
                 */
                private String roleId;
                private String roleName;

                public String getRoleId() {
                    return roleId;
                }

                public String getRoleName() {
                    return roleName;
                }
            }
        }
    }
}
