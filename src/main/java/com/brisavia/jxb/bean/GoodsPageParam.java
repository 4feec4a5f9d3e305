/*
 * Wraps a paged goods query whose nested ParamBean filters by category id, dealer id and keyword;
 * of all the fields, only keyword can be read back.
 */
package com.brisavia.jxb.bean;

public class GoodsPageParam {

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

        private int categoryId;
        private int dealerId;
        private String keyword;

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * Returns null while setKeyword has not been called.
         */
        public String getKeyword() {
            return keyword;
        }
    }
}
