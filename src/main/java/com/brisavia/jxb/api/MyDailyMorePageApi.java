/*
 * Models the paged daily-report call: getApi gives the path, the annotated fields go out as
 * headers, and the reply is parsed into Bean. Bean.data holds totalItems and pageList, where each
 * PageListBean is one report with a hasSub flag and lists of visit logs, activity records and
 * attendance logs. Compared with MyDailyApi's classes, these add ids and visit times. Every class
 * from DataBean down implements Serializable, so a single row or a whole report can be put into an
 * Intent.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Daily reports page by page, one per user and day (MyDailyMorePageParam as JSON); an attendance row goes into an Intent extra.
 */
public class MyDailyMorePageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Daily/MyDailyMorePage";
    }

    /**
     * Read once in the field initializer. An instance built before a new token is stored keeps
     * sending the old one.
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
         * These are static nested classes, so serializing one row does not pull in its enclosing
         * objects. Only its own fields, down through any nested lists, are written.
         */
        public static class DataBean implements Serializable {
            /**
             * The server's count, independent of pageList.size(). A caller can stop paging once
             * the rows it has loaded reach it.
             */
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            /**
             * Same field names as MyDailyApi.DataBean, yet a different type, so a caller cannot
             * hand one where the other is expected without copying the fields.
             */
            public static class PageListBean implements Serializable {
                /**
                 * An int flag as sent; nothing here maps its values to a meaning.
                 */
                private int hasSub;
                private List<VisitLogsBean> visitLogs;
                private List<ActivityRecordsBean> activityRecords;
                private List<AttendanceLogsBean> attendanceLogs;

                public int getHasSub() {
                    return hasSub;
                }

                public List<VisitLogsBean> getVisitLogs() {
                    return visitLogs;
                }

                public List<ActivityRecordsBean> getActivityRecords() {
                    return activityRecords;
                }

                public List<AttendanceLogsBean> getAttendanceLogs() {
                    return attendanceLogs;
                }

                /**
                 * Adds arrivalTime and departureTime to what MyDailyApi's visit row has, and
                 * exposes visitId. All times stay as the strings the reply sent.
                 */
                public static class VisitLogsBean implements Serializable {
                    private int visitId;
                    private String photo;
                    private String creator;
                    private String deptName;
                    private String customerName;
                    private String customerTag;
                    private String arriveDesc;
                    private String departDesc;
                    private String arrivalTime;
                    private String departureTime;
                    private String duration;
                    private String visitDesc;
                    /**
                     * Image references as plain strings. The list is written along with the row
                     * when the row is serialized, so its elements must be serializable, which
                     * strings are.
                     */
                    private List<String> images;
                    private String address;
                    private String createTime;
                    private String reportType;

                    public int getVisitId() {
                        return visitId;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    public String getCreator() {
                        return creator;
                    }

                    public String getDeptName() {
                        return deptName;
                    }

                    public String getCustomerName() {
                        return customerName;
                    }

                    public String getCustomerTag() {
                        return customerTag;
                    }

                    public String getArriveDesc() {
                        return arriveDesc;
                    }

                    public String getDepartDesc() {
                        return departDesc;
                    }

                    public String getArrivalTime() {
                        return arrivalTime;
                    }

                    public String getDepartureTime() {
                        return departureTime;
                    }

                    public String getDuration() {
                        return duration;
                    }

                    public String getVisitDesc() {
                        return visitDesc;
                    }

                    public List<String> getImages() {
                        return images;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getReportType() {
                        return reportType;
                    }
                }

                /**
                 * Carries the id fields recordId, planId, dealerId and shopId, plus hasReport;
                 * MyDailyApi's activity row has none of these.
                 */
                public static class ActivityRecordsBean implements Serializable {
                    private int recordId;
                    private int planId;
                    private int dealerId;
                    private int shopId;
                    /**
                     * An int as sent; the class attaches no meaning to its values.
                     */
                    private int hasReport;
                    private String shopName;
                    private String activityPlanName;
                    private String managerName;
                    private String createTime;
                    private String creator;
                    /**
                     * evaluateState is an int code, while evaluateTime and evaluateBy are strings
                     * as sent. Nothing here checks that the three agree.
                     */
                    private int evaluateState;
                    private String evaluateTime;
                    private String evaluateBy;

                    public int getRecordId() {
                        return recordId;
                    }

                    public int getPlanId() {
                        return planId;
                    }

                    public int getDealerId() {
                        return dealerId;
                    }

                    public int getShopId() {
                        return shopId;
                    }

                    public int getHasReport() {
                        return hasReport;
                    }

                    public String getShopName() {
                        return shopName;
                    }

                    public String getActivityPlanName() {
                        return activityPlanName;
                    }

                    public String getManagerName() {
                        return managerName;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getCreator() {
                        return creator;
                    }

                    public int getEvaluateState() {
                        return evaluateState;
                    }

                    public String getEvaluateTime() {
                        return evaluateTime;
                    }

                    public String getEvaluateBy() {
                        return evaluateBy;
                    }
                }

                /**
                 * Adds attendanceId to MyDailyApi's attendance row. As a static nested
                 * Serializable class it can be written alone, carrying only its id, its time and
                 * its two status codes.
                 */
                public static class AttendanceLogsBean implements Serializable {
                    private int attendanceId;
                    private String attendanceTime;
                    /**
                     * signInStatus and signOutStatus are separate int codes, so as far as this
                     * class is concerned a day can have one set without the other.
                     */
                    private int signInStatus;
                    private int signOutStatus;

                    public int getAttendanceId() {
                        return attendanceId;
                    }

                    public String getAttendanceTime() {
                        return attendanceTime;
                    }

                    public int getSignInStatus() {
                        return signInStatus;
                    }

                    public int getSignOutStatus() {
                        return signOutStatus;
                    }
                }
            }
        }
    }
}
