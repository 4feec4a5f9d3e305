/*
 * Paged query for customer visits. Its nested filter takes a dateType code plus startTime and
 * endTime Strings; dateType stays 0 and both times stay null until their setters are called, and
 * no format is checked for the times.
 */
package com.brisavia.jxb.bean;

public class CustomerVisitParam {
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
        private int dateType;
        private String startTime;
        private String endTime;

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
