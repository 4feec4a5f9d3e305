/*
 * Paged dealer search. The outer class can only be written, but its nested ParamBean has a getter
 * for every setter, so code can read the filter back after building it.
 */
package com.brisavia.jxb.bean;

public class DealerParam {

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
         * timeType, customerTypeId, salesAreaId and isRebate are ints that default to 0, and the
         * Strings default to null, so an unset filter reads as 0 or null rather than as absent.
         */
        private String dealerName;
        private int timeType;
        private String startTime;
        private String endTime;
        private int customerTypeId;
        private int salesAreaId;
        /**
         * managerId is a String, while the other ids in this filter are ints.
         */
        private String managerId;
        private int isRebate;
        /**
         * lat and lon are doubles that default to 0.0; a filter built without coordinates
         * therefore carries 0.0, 0.0 rather than no position at all.
         */
        private double lat;
        private double lon;

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getCustomerTypeId() {
            return customerTypeId;
        }

        public void setCustomerTypeId(int customerTypeId) {
            this.customerTypeId = customerTypeId;
        }

        public int getSalesAreaId() {
            return salesAreaId;
        }

        public void setSalesAreaId(int salesAreaId) {
            this.salesAreaId = salesAreaId;
        }

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        /**
         * isRebate is an int code, not a boolean, so any int value can be stored and returned.
         */
        public int getIsRebate() {
            return isRebate;
        }

        public void setIsRebate(int isRebate) {
            this.isRebate = isRebate;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }
}
