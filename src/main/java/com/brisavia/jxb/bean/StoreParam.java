/*
 * Builds a paged store query whose nested ParamBean holds many optional filters. They are a shop
 * name, a time type with start and end times, tag, customer type and sales area ids, a manager id
 * and name, a position as lat and lon, and area and store type names. Shop name, tag id and the
 * coordinates can only be written; the rest have getters that return the stored value unchanged.
 */
package com.brisavia.jxb.bean;

public class StoreParam {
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
        private String shopName;
        /**
         * Int filters default to 0, so an unset time type, tag, customer type or area id can't be
         * told apart from an explicit 0.
         */
        private int timeType;
        private String startTime;
        private String endTime;
        private int shopTagId;
        private int customerTypeId;
        private int salesAreaId;
        /**
         * Unlike the other ids, this one is a String, so an unset manager shows up as null rather
         * than 0.
         */
        private String managerId;
        /**
         * Doubles default to 0.0 when no location is given.
         */
        private double lat;
        private double lon;
        /**
         * Name text sits beside the ids; nothing here keeps a name matched to its id.
         */
        private String managerName;
        private String saleAreaName;
        private String storeTypeName;

        public void setShopName(String shopName) {
            this.shopName = shopName;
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

        public void setShopTagId(int shopTagId) {
            this.shopTagId = shopTagId;
        }

        public int getCustomerTypeId() {
            return customerTypeId;
        }

        public void setCustomerTypeId(int customerTypeId) {
            this.customerTypeId = customerTypeId;
        }

        /**
         * Returns 0 when no area has been set.
         */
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

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getSaleAreaName() {
            return saleAreaName;
        }

        public void setSaleAreaName(String saleAreaName) {
            this.saleAreaName = saleAreaName;
        }

        public String getStoreTypeName() {
            return storeTypeName;
        }

        public void setStoreTypeName(String storeTypeName) {
            this.storeTypeName = storeTypeName;
        }
    }
}
