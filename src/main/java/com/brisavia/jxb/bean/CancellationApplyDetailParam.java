/*
 * Pages through cancellation apply details: pageIndex and pageSize select the page, and a nested
 * ParamBean filters by dealer code and code. The ints default to 0 and param defaults to null
 * until their setters run.
 */
package com.brisavia.jxb.bean;


public class CancellationApplyDetailParam {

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
        private String dealerCode;
        private String code;

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
