/*
 * Requests one page of entries tied to a single price id, which sits in the nested ParamBean. Its
 * field order differs from the other paged params, but it holds the same three values.
 */
package com.brisavia.jxb.bean;

public class PriceListLogcatParam {

    private int pageSize;
    private ParamBean param;
    private int pageIndex;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public static class ParamBean {

        private int priceId;

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }
    }
}
