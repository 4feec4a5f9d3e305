package com.brisavia.jxb.bean;


public class ExpenseWriteOffParam {

    private int pageIndex;
    private int pageSize;
    private ParamBean param;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private String planName;
        private int writeoffState;
        private int paidItemsId;
        private String planCode;
        private int planTypeId;
        private int dateType;
        private String startTime;
        private String endTime;
        private String hdsqr;
        private String customerId;
        private String hdsqCode;
        private String customerName;

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public int getWriteoffState() {
            return writeoffState;
        }

        public void setWriteoffState(int writeoffState) {
            this.writeoffState = writeoffState;
        }

        public int getPaidItemsId() {
            return paidItemsId;
        }

        public void setPaidItemsId(int paidItemsId) {
            this.paidItemsId = paidItemsId;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public int getPlanTypeId() {
            return planTypeId;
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

        public String getHdsqr() {
            return hdsqr;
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

        public String getHdsqCode() {
            return hdsqCode;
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
