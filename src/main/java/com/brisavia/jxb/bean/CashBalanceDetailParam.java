/*
 * Paged query for cash balance details, with a nested filter made of a time range type and an int
 * dealer id. The filter codes are plain ints, so an unset time range type is 0.
 */
package com.brisavia.jxb.bean;

public class CashBalanceDetailParam {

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

        private int timeRangeType;
        private int dealerId;

        public void setTimeRangeType(int timeRangeType) {
            this.timeRangeType = timeRangeType;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }
    }
}
