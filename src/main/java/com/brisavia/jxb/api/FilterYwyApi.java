/*
 * Requests a list of users, each a DataBean with a boxed userId and a userName, with only the
 * token and appId sent as headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class FilterYwyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Filter/FilterYwy";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {
        private int code;
        private String message;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Integer rather than int, so a missing id stays null and unboxing it throws
             * NullPointerException.
             */
            private Integer userId;
            private String userName;

            public Integer getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * The only mutator; it changes just the name, so userId keeps the server's value.
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
