/*
 * Describes a paged query whose ParamBean filters by planId and writeoffId. It mirrors
 * WriteOffRecordPageParam, but each ParamBean is its own class, so their instances are not
 * interchangeable.
 */
package com.brisavia.jxb.bean;


public class WriteoffRecordCustomerPageParam {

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
        private int planId;
        private int writeoffId;

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setWriteoffId(int writeoffId) {
            this.writeoffId = writeoffId;
        }
    }
}
