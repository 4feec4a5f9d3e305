/*
 * Paged query for a dealer's dynamics, filtered by a dealer id and a dynamic type. Both are
 * Strings, so unset filter values are null rather than 0.
 */
package com.brisavia.jxb.bean;

public class DealerDynamicsParam {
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
        private String dealerId;
        private String dynamicType;

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }
    }
}
