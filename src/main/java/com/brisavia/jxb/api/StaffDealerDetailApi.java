/*
 * Describes the call that fetches one dealer staff member by user id. The id given to the
 * constructor is held on the request object, and the stored token and appId go as headers. The
 * reply's DataBean carries the person's profile, their dealer, their position and their role.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * One dealer staff member.
 */
public class StaffDealerDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/StaffDealerDetail";
    }

    /**
     * The token is read from MMKV when the object is constructed, not at send time.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * userId is set only by the constructor and has no setter, so fetching another user needs a
     * new instance.
     */
    private int userId;

    public StaffDealerDetailApi(int userId) {
        this.userId = userId;
    }

    public static final class Bean {

        private int code;
        private String message;
        /**
         * data stays null when the reply lacks it, so test it before reading the profile.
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
            private String photo;
            private String name;
            private String account;
            private String phone;
            private String gender;
            /**
             * mark and dealerId are ints and read 0 when missing, while positionId and roleId are
             * strings.
             */
            private int mark;
            private int dealerId;
            private String dealerName;
            private String positionId;
            private String positionName;
            private String roleId;
            private String roleName;

            public String getPhoto() {
                return photo;
            }

            public String getName() {
                return name;
            }

            public String getAccount() {
                return account;
            }

            public String getPhone() {
                return phone;
            }

            public String getGender() {
                return gender;
            }

            public int getMark() {
                return mark;
            }

            public int getDealerId() {
                return dealerId;
            }

            public String getDealerName() {
                return dealerName;
            }

            public String getPositionId() {
                return positionId;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }
        }
    }
}
