/*
 * Paged query for the shops under one activity plan. The outer object carries pageIndex and
 * pageSize. ParamBean narrows by plan, dealer, state, shop name or code, object name and a date
 * range. Every member has only a setter, so the object cannot be read back once built.
 */
package com.brisavia.jxb.bean;


public class ActivityPlanStorePageParam {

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
        private int dealerId;
        private int state;
        private String shopName;
        /**
         * Picked alongside startTime and endTime, which are plain strings with no check that start
         * comes before end; unset ints in this bean hold 0.
         */
        private int dateType;
        private String startTime;
        private String endTime;
        private String objectName;
        private String shopCode;

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }
    }
}
