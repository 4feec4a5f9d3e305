/*
 * Paged query for check records, filtered through a nested ParamBean by user, date type, evaluate
 * state and an explicit start and end time. The class only stores these values.
 */
package com.brisavia.jxb.bean;

public class CheckRecordParam {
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
         * userId is a String here, while dateType and evaluateState are int codes that default to
         * 0; startTime and endTime are free Strings, and no format is enforced on them.
         */
        private String userId;
        private int dateType;
        private int evaluateState;
        private String startTime;
        private String endTime;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public void setEvaluateState(int evaluateState) {
            this.evaluateState = evaluateState;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
