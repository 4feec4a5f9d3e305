/*
 * Paged query whose nested ParamBean names a write-off by its int id and a dealer by its String
 * code; pageIndex, pageSize and writeoffId stay 0, and the other fields stay null, until set.
 */
package com.brisavia.jxb.bean;


public class CancellationCustomerDetailParam {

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
        private int writeoffId;
        private String dealerCode;

        public void setWriteoffId(int writeoffId) {
            this.writeoffId = writeoffId;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }
    }
}
