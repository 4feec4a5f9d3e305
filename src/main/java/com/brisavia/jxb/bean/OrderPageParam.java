/*
 * Builds a paged order query filtered by a list of dealer ids and a list of status codes, both
 * held in the nested ParamBean.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class OrderPageParam {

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

        private List<Integer> dealerIds;
        private List<Integer> status;

        /**
         * Keeps the passed list itself, not a copy.
         */
        public void setDealerIds(List<Integer> dealerIds) {
            this.dealerIds = dealerIds;
        }

        public void setStatus(List<Integer> status) {
            this.status = status;
        }
    }
}
