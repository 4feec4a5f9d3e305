/*
 * Builds a paged query whose nested ParamBean filters by name and phone, both free strings. The
 * class only stores these values and exposes no getters.
 */
package com.brisavia.jxb.bean;


public class PromoterModelPageParam {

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
        private String name;
        private String phone;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
