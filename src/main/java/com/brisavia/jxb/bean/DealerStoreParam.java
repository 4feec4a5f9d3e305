/*
 * Paged query for a dealer's stores, using the same nested filter as the dealer dynamics query, a
 * String dealer id and a dynamic type; each setter simply overwrites its field.
 */
package com.brisavia.jxb.bean;

public class DealerStoreParam {
    private ParamBean param;
    private int pageIndex;
    private int pageSize;

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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
