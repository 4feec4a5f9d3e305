/*
 * Describes the request for the clock-in attendance rules and the shape of its reply. The request
 * has no parameters of its own, only a fixed path and two fields marked as HTTP headers. One of
 * those headers is the token read from MMKV when the object is created. Bean wraps the reply as a
 * code, a message and one DataBean holding a single rule's settings, with plain getters and
 * setters that do no checks.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class AttendanceRuleApi implements IRequestApi {
    @Override
    public String getApi() {
        // The path is fixed and has no query string, so every instance requests the same URL.
        return "/api/DailyWorkMobile/ClockInAttendanceRules";
    }

    /**
     * The token is read once from the default MMKV store under the key token, when this request
     * object is built. If nothing is stored, the header is sent as an empty string. A token saved
     * afterwards is only picked up by a newly created request object.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * Sent as a second header alongside the token; its value is a fixed literal.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        /**
         * Being a primitive, code reads 0 when the reply never set it, so an absent code cannot be
         * told apart from a zero one.
         */
        private int code;
        private String message;
        /**
         * Null when the reply carries no data object, so callers must check it before reading any
         * rule field.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * One attendance rule as returned in the reply; every numeric field reads 0 and every
         * String reads null when not set.
         */
        public static class DataBean {

            private int id;
            private String attendanceRuleName;
            /**
             * Kept as a single int; this class does no decoding of it.
             */
            private int weekdaySet;
            /**
             * Work and off hours are plain Strings, so any time parsing or comparison happens in
             * the code that reads them.
             */
            private String workHours;
            private String offHours;
            /**
             * Late and early-leave durations each come as a pair of ints, and nothing here
             * enforces any relation between the two values of a pair.
             */
            private int beLateDuration;
            private int beLateDuration2;
            private int leaveEarlyDuration;
            private int leaveEarlyDuration2;
            private int photoSet;
            private String attendanceRuleAddress;
            /**
             * The location is one String rather than separate latitude and longitude numbers, so
             * splitting and parsing it is left to callers.
             */
            private String attendanceRuleAddressLatLon;
            private int personnelRange;
            /**
             * The only double in the rule; it is stored as received, with no unit conversion here.
             */
            private double attendanceRuleRange;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAttendanceRuleName() {
                return attendanceRuleName;
            }

            public void setAttendanceRuleName(String attendanceRuleName) {
                this.attendanceRuleName = attendanceRuleName;
            }

            public int getWeekdaySet() {
                return weekdaySet;
            }

            public void setWeekdaySet(int weekdaySet) {
                this.weekdaySet = weekdaySet;
            }

            public String getWorkHours() {
                return workHours;
            }

            public void setWorkHours(String workHours) {
                this.workHours = workHours;
            }

            public String getOffHours() {
                return offHours;
            }

            public void setOffHours(String offHours) {
                this.offHours = offHours;
            }

            public int getBeLateDuration() {
                return beLateDuration;
            }

            public void setBeLateDuration(int beLateDuration) {
                this.beLateDuration = beLateDuration;
            }

            public int getBeLateDuration2() {
                return beLateDuration2;
            }

            public void setBeLateDuration2(int beLateDuration2) {
                this.beLateDuration2 = beLateDuration2;
            }

            public int getLeaveEarlyDuration() {
                return leaveEarlyDuration;
            }

            public void setLeaveEarlyDuration(int leaveEarlyDuration) {
                this.leaveEarlyDuration = leaveEarlyDuration;
            }

            public int getLeaveEarlyDuration2() {
                return leaveEarlyDuration2;
            }

            public void setLeaveEarlyDuration2(int leaveEarlyDuration2) {
                this.leaveEarlyDuration2 = leaveEarlyDuration2;
            }

            public int getPhotoSet() {
                return photoSet;
            }

            public void setPhotoSet(int photoSet) {
                this.photoSet = photoSet;
            }

            public String getAttendanceRuleAddress() {
                return attendanceRuleAddress;
            }

            public void setAttendanceRuleAddress(String attendanceRuleAddress) {
                this.attendanceRuleAddress = attendanceRuleAddress;
            }

            public String getAttendanceRuleAddressLatLon() {
                return attendanceRuleAddressLatLon;
            }

            public void setAttendanceRuleAddressLatLon(String attendanceRuleAddressLatLon) {
                this.attendanceRuleAddressLatLon = attendanceRuleAddressLatLon;
            }

            public int getPersonnelRange() {
                return personnelRange;
            }

            public void setPersonnelRange(int personnelRange) {
                this.personnelRange = personnelRange;
            }

            public double getAttendanceRuleRange() {
                return attendanceRuleRange;
            }

            public void setAttendanceRuleRange(double attendanceRuleRange) {
                this.attendanceRuleRange = attendanceRuleRange;
            }
        }
    }
}
