/*
 * Paged query for activity plans. The outer object holds pageIndex, pageSize and a ParamBean of
 * filters. ParamBean keeps ids next to display names for several of the same choices, and its name
 * getters let code read back labels that were set earlier.
 */
package com.brisavia.jxb.bean;


public class ActivityPlanListParam {

    private int pageIndex;
    private int pageSize;
    /**
     * Stays null until setParam is called; nothing here creates a default ParamBean.
     */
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

    /**
     * Filter set for the plan list. Int filters hold 0 until set and String filters hold null, so
     * a 0 sent for planState or dfState looks the same as one never chosen.
     */
    public static class ParamBean {
        private String planName;
        private int userId;
        private String planCode;
        private int planState;
        private int planTypeId;
        private int paidItemsId;
        private String customerCode;
        private int dealerId;
        private int salesAreaId;
        private int customerTypeId;
        /**
         * A String, unlike the int userId, dealerId and the other ids here, so a numeric id must
         * be turned into text before setManagerId.
         */
        private String managerId;
        private int departmentId;
        /**
         * startTime and endTime are strings with no format or order checked here; keeping start
         * before end is left to the caller and the server.
         */
        private String startTime;
        private String endTime;
        private int dfState;
        /**
         * An int chosen alongside reportingDateStart and reportingDateEnd; those two have only
         * setters, so they cannot be read back from this object.
         */
        private int reportingDateType;
        private String reportingDateStart;
        private String reportingDateEnd;
        /**
         * Display name paired with managerId; the two are set separately, so a caller changing one
         * must change the other to keep them matching.
         */
        private String managerName;
        /**
         * This name, saleArea and departmentName pair with customerTypeId, salesAreaId and
         * departmentId in the same way, and only the caller keeps each pair in step.
         */
        private String customerTypeName;
        private String saleArea;
        private String departmentName;

        /**
         * The only getter among planName, userId, planCode, planState, planTypeId, paidItemsId,
         * customerCode and dealerId; the rest of that group is write-only.
         */
        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public void setPlanState(int planState) {
            this.planState = planState;
        }

        public void setPlanTypeId(int planTypeId) {
            this.planTypeId = planTypeId;
        }

        public void setPaidItemsId(int paidItemsId) {
            this.paidItemsId = paidItemsId;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public int getSalesAreaId() {
            return salesAreaId;
        }

        public void setSalesAreaId(int salesAreaId) {
            this.salesAreaId = salesAreaId;
        }

        public int getCustomerTypeId() {
            return customerTypeId;
        }

        public void setCustomerTypeId(int customerTypeId) {
            this.customerTypeId = customerTypeId;
        }

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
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

        public int getDfState() {
            return dfState;
        }

        public void setDfState(int dfState) {
            this.dfState = dfState;
        }

        public int getReportingDateType() {
            return reportingDateType;
        }

        public void setReportingDateType(int reportingDateType) {
            this.reportingDateType = reportingDateType;
        }

        public void setReportingDateStart(String reportingDateStart) {
            this.reportingDateStart = reportingDateStart;
        }

        public void setReportingDateEnd(String reportingDateEnd) {
            this.reportingDateEnd = reportingDateEnd;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getCustomerTypeName() {
            return customerTypeName;
        }

        public void setCustomerTypeName(String customerTypeName) {
            this.customerTypeName = customerTypeName;
        }

        public String getSaleArea() {
            return saleArea;
        }

        public void setSaleArea(String saleArea) {
            this.saleArea = saleArea;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
    }
}
