/*
 * Builds a paged address query whose nested ParamBean narrows by dealer id, address text and
 * receiver name. An unset dealer id stays 0, while unset text fields stay null.
 */
package com.brisavia.jxb.bean;

public class ReceiverAddressParam {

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

        /**
         * Unlike the two text filters, this int can't be null, so 0 is what an unset id sends.
         */
        private int dealerId;
        private String detailAddress;
        private String receiveMan;

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setReceiveMan(String receiveMan) {
            this.receiveMan = receiveMan;
        }
    }
}
