/*
 * Builds a paged query of attendance records bounded by a start and end date, both given as
 * strings in the nested ParamBean.
 */
package com.brisavia.jxb.bean;

public class PunchCardRecordParam {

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
        /**
         * Nothing here checks that the start comes before the end, or that either one is set.
         */
        private String attendanceDateStart;
        private String attendanceDateEnd;

        public void setAttendanceDateStart(String attendanceDateStart) {
            this.attendanceDateStart = attendanceDateStart;
        }

        public void setAttendanceDateEnd(String attendanceDateEnd) {
            this.attendanceDateEnd = attendanceDateEnd;
        }
    }
}
