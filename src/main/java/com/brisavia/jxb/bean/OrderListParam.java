/*
 * Builds a paged order query whose nested ParamBean filters by keyword, by a begin and end date
 * given as strings, and by a list of status codes. Every field can only be written, through its
 * setter.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class OrderListParam {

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

        private String keyword;
        private String beginDate;
        private String endDate;
        /**
         * Several statuses can be sent at once; an unset list stays null.
         */
        private List<Integer> status;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setStatus(List<Integer> status) {
            this.status = status;
        }
    }
}
