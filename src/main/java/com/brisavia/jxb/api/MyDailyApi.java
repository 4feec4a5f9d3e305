/*
 * Models the daily-report call: getApi gives the path, the annotated fields go out as headers, and
 * the reply is parsed into Bean. Bean.data holds an int flag, hasSub, and three lists: visit logs,
 * activity records and attendance logs, each a flat record of strings and int codes. None of these
 * classes implements Serializable. Their shapes overlap with MyDailyMorePageApi's but differ, so
 * rows from one cannot be passed as the other.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The signed-in user's daily report: visits, activity records and attendance (MyDailyParam as JSON).
 */
public class MyDailyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Daily/MyDaily";
    }

    /**
     * Read from MMKV once, when this object is built. Make the instance after the token is stored,
     * or it sends the old value.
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

        public static class DataBean {
            /**
             * An int rather than a boolean; the code here attaches no meaning to its values.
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
             * Compared with the paged version, this visit row has no arrivalTime or departureTime
             * field, so those keys in the reply are dropped.
             */
            public static class VisitLogsBean {
                private int visitId;
                private String photo;
                private String creator;
                private String deptName;
                private String customerName;
                private String customerTag;
                private String arriveDesc;
                private String departDesc;
                /**
                 * duration, arriveDesc and departDesc are texts as sent, not numbers, so no time
                 * arithmetic is done on them here.
                 */
                private String duration;
                private String visitDesc;
                /**
                 * Holds image references as plain strings; this class neither loads nor checks
                 * them.
                 */
                private List<String> images;
                private String address;
                private String createTime;
                private String reportType;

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
             * Unlike the paged record, this one holds no recordId, planId, dealerId, shopId or
             * hasReport field, only names, times and the evaluation fields.
             */
            public static class ActivityRecordsBean {
                private String shopName;
                private String activityPlanName;
                private String managerName;
                private String createTime;
                private String creator;
                /**
                 * Evaluation outcome as an int code; evaluateTime and evaluateBy sit beside it as
                 * plain strings.
                 */
                private int evaluateState;
                private String evaluateTime;
                private String evaluateBy;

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
             * One attendance entry: the time as text and two int status codes, one for sign-in and
             * one for sign-out. Unlike the paged version, it has no attendanceId.
             */
            public static class AttendanceLogsBean {
                private String attendanceTime;
                private int signInStatus;
                private int signOutStatus;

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
