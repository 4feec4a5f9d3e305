/*
 * Requests one page of attendance records and maps each one into a sign-in half and a sign-out
 * half, each with time, status, address, photo, description and coordinates. The path is fixed and
 * the instance holds only the header fields. DataBean and PageListBean are both Serializable, so a
 * whole page or a single record can go through Java serialization; the outer Bean is not.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * The clock-in records page by page (PunchCardRecordParam as JSON); a record goes into an Intent extra.
 */
public class PunchCardRecordApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/DailyWorkMobile/PunchCardRecord";
    }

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
         * Its list holds PageListBean, which is Serializable too, but writing a page succeeds only
         * if the list object the parser created is itself serializable.
         */
        public static class DataBean implements Serializable {
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean implements Serializable {
                /**
                 * Two int ids; each reads 0 when its key is missing.
                 */
                private int id;
                private int userId;
                /**
                 * The date is text and the rules id an int; neither is checked or parsed here.
                 */
                private String attendanceDate;
                private int attendanceRulesId;
                /**
                 * Each sign field has a signOut counterpart below, and a String field the reply
                 * omits stays null, so check each half separately.
                 */
                private String signTime;
                private String signStatus;
                private String signAddress;
                private String signPhoto;
                private String signDesc;
                /**
                 * Coordinates are held in one String, not two doubles; this class does not split
                 * them into latitude and longitude, and any split depends on the server's text
                 * format.
                 */
                private String signAddressLatLon;
                private String signOutTime;
                private String signOutStatus;
                private String signOutAddress;
                private String signOutPhoto;
                private String signOutDesc;
                private String signOutAddressLatLon;

                public int getId() {
                    return id;
                }

                public int getUserId() {
                    return userId;
                }

                public String getAttendanceDate() {
                    return attendanceDate;
                }

                public int getAttendanceRulesId() {
                    return attendanceRulesId;
                }

                public String getSignTime() {
                    return signTime;
                }

                public String getSignStatus() {
                    return signStatus;
                }

                public String getSignAddress() {
                    return signAddress;
                }

                public String getSignPhoto() {
                    return signPhoto;
                }

                public String getSignDesc() {
                    return signDesc;
                }

                public String getSignAddressLatLon() {
                    return signAddressLatLon;
                }

                public String getSignOutTime() {
                    return signOutTime;
                }

                public String getSignOutStatus() {
                    return signOutStatus;
                }

                public String getSignOutAddress() {
                    return signOutAddress;
                }

                public String getSignOutPhoto() {
                    return signOutPhoto;
                }

                public String getSignOutDesc() {
                    return signOutDesc;
                }

                public String getSignOutAddressLatLon() {
                    return signOutAddressLatLon;
                }
            }
        }
    }
}
