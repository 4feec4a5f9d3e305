/*
 * Wraps a paged query with page index and size at the top level and the filter values in a nested
 * ParamBean. The filter holds plan, applicant, customer and date fields. Only dateType, startTime,
 * endTime, customerId and customerName can be read back through getters; the rest are write-only.
 */
package com.brisavia.jxb.bean;


public class ExpenseWriteOffParam {

    private int pageIndex;
    private int pageSize;
    /**
     * A null param means there is no filter object at all, which differs from a ParamBean whose
     * fields all hold their defaults.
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

    public static class ParamBean {
        private String planName;
        /**
         * The int filters writeoffState, paidItemsId and planTypeId default to 0 when not set; 0
         * is stored like any other value and cannot mark a filter as absent.
         */
        private int writeoffState;
        private int paidItemsId;
        private String planCode;
        private int planTypeId;
        /**
         * dateType is an int code, and startTime and endTime are free strings; nothing here checks
         * their format or that start comes before end.
         */
        private int dateType;
        private String startTime;
        private String endTime;
        private String hdsqr;
        /**
         * customerId is a String here, while the other ids in this filter are ints.
         */
        private String customerId;
        private String hdsqCode;
        private String customerName;

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setWriteoffState(int writeoffState) {
            this.writeoffState = writeoffState;
        }

        public void setPaidItemsId(int paidItemsId) {
            this.paidItemsId = paidItemsId;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public void setPlanTypeId(int planTypeId) {
            this.planTypeId = planTypeId;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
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

        public void setHdsqr(String hdsqr) {
            this.hdsqr = hdsqr;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setHdsqCode(String hdsqCode) {
            this.hdsqCode = hdsqCode;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }
}
