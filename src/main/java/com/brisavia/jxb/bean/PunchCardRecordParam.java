package com.brisavia.jxb.bean;

public class PunchCardRecordParam {

    private int pageIndex;
    private int pageSize;
    private ParamBean param;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private String attendanceDateStart;
        private String attendanceDateEnd;

        public String getAttendanceDateStart() {
            return attendanceDateStart;
        }

        public void setAttendanceDateStart(String attendanceDateStart) {
            this.attendanceDateStart = attendanceDateStart;
        }

        public String getAttendanceDateEnd() {
            return attendanceDateEnd;
        }

        public void setAttendanceDateEnd(String attendanceDateEnd) {
            this.attendanceDateEnd = attendanceDateEnd;
        }
    }
}
