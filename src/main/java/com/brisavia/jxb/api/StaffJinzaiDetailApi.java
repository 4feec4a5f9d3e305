/*
 * Fetches a single staff record by the user id given to the constructor. The id is held on the
 * request object, and the stored token and appId go as headers. The reply's DataBean carries the
 * profile, job number, department path, superior, position, identity and bank details, and role.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * One staff member of the company.
 */
public class StaffJinzaiDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Staff/StaffJinzaiDetail";
    }

    /**
     * The token is read from MMKV's default store when the object is constructed; it is empty if
     * no token was saved.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * userId is fixed at construction and has no setter, so build a new instance for another user.
     */
    private int userId;

    public StaffJinzaiDetailApi(int userId) {
        this.userId = userId;
    }

    public static final class Bean {

        private int code;
        private String message;
        /**
         * data is null when the reply lacks it, so check it before reading any field.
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
             * mark is the only int in DataBean and reads 0 when missing; every other field is a
             * String and reads null when missing.
             */
            private int mark;
            private String jobNumber;
            private String deptName;
            private String fullPathName;
            private String parentUserName;
            /**
             * isCharge is a String, not a boolean, so compare its text rather than testing it as
             * true or false.
             */
            private String isCharge;
            private String positionName;
            /**
             * idCard, bankCard, openBank and openAddress are personal data held as plain strings;
             * DataBean is not Serializable, so it cannot be put into Intent extras as a
             * Serializable.
             */
            private String idCard;
            private String bankCard;
            private String openBank;
            private String openAddress;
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

            public String getJobNumber() {
                return jobNumber;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getFullPathName() {
                return fullPathName;
            }

            public String getParentUserName() {
                return parentUserName;
            }

            public String getIsCharge() {
                return isCharge;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getBankCard() {
                return bankCard;
            }

            public String getOpenBank() {
                return openBank;
            }

            public String getOpenAddress() {
                return openAddress;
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
