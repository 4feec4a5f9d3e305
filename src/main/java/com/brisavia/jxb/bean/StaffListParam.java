/*
 * Builds a paged staff query whose nested ParamBean holds keywords, a time type code, a start and
 * end time as strings, and an ordering string. Getters exist only for the time type and the two
 * times.
 */
package com.brisavia.jxb.bean;

public class StaffListParam {

    private int pageIndex;
    private int pageSize;
    private ParamBean param;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private String keywords;
        /**
         * An int code; 0 when unset.
         */
        private int timeType;
        private String startTime;
        private String endTime;
        /**
         * Passed along as plain text; nothing here limits it to known values.
         */
        private String orderBy;

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }
    }
}
