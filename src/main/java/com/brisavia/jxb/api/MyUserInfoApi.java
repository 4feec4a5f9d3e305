/*
 * Describes the request for the signed-in user's profile and counters and the reply it maps to.
 * The token and appId fields are sent as headers; the reply's data groups a profile item, a to-do
 * item and a customer total item. DataBean and its two nested types implement Serializable so they
 * can be passed between Android components.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

/**
 * The signed-in user's profile and counts; userInfoItem goes into an Intent extra.
 */
public class MyUserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/My/MyUserInfo";
    }

    /**
     * Captured at construction from MMKV's default store; build a new request after the stored
     * token changes.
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

        public static class DataBean implements Serializable {
            /**
             * UserInfoItemBean must stay Serializable as well, or writing this bean into an Intent
             * would fail.
             */
            private UserInfoItemBean userInfoItem;
            /**
             * Typed Object, so its shape is left to the parser; Java serialization of DataBean
             * succeeds only if that parsed value is itself serializable.
             */
            private Object toDoItem;
            private MyCustomerTotalItemBean myCustomerTotalItem;

            public UserInfoItemBean getUserInfoItem() {
                return userInfoItem;
            }

            public Object getToDoItem() {
                return toDoItem;
            }

            public MyCustomerTotalItemBean getMyCustomerTotalItem() {
                return myCustomerTotalItem;
            }

            public static class UserInfoItemBean implements Serializable {
                private String name;
                private String deptName;
                private String positionName;
                private String photo;

                public String getName() {
                    return name;
                }

                public String getDeptName() {
                    return deptName;
                }

                public String getPositionName() {
                    return positionName;
                }

                public String getPhoto() {
                    return photo;
                }
            }

            public static class MyCustomerTotalItemBean implements Serializable {
                /**
                 * Both counts stay 0 when the reply lacks them.
                 */
                private int shopInfoCount;
                private int dealerCount;

                public int getShopInfoCount() {
                    return shopInfoCount;
                }

                public int getDealerCount() {
                    return dealerCount;
                }
            }
        }
    }
}
