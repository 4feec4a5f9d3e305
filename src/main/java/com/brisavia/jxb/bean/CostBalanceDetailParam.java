package com.brisavia.jxb.bean;

public class CostBalanceDetailParam {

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

        private int timeRangeType;
        private int dealerId;

        public int getTimeRangeType() {
            return timeRangeType;
        }

        public void setTimeRangeType(int timeRangeType) {
            this.timeRangeType = timeRangeType;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }
    }
}
