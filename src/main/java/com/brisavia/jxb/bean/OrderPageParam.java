package com.brisavia.jxb.bean;

import java.util.List;

public class OrderPageParam {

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

        private List<Integer> dealerIds;
        private List<Integer> status;

        public List<Integer> getDealerIds() {
            return dealerIds;
        }

        public void setDealerIds(List<Integer> dealerIds) {
            this.dealerIds = dealerIds;
        }

        public List<Integer> getStatus() {
            return status;
        }

        public void setStatus(List<Integer> status) {
            this.status = status;
        }
    }
}
