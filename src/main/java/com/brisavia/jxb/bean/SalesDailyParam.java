/*
 * Builds a paged query whose nested ParamBean filters reports by a date type code, a start and end
 * escalation time, a user, department and position name, and a business type. Most filter fields
 * can be read back through getters, but businessType and the outer paging fields can only be
 * written.
 */
package com.brisavia.jxb.bean;

public class SalesDailyParam {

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
         * An int code with no range check; when unset it stays 0.
         */
        private int dateType;
        /**
         * Start and end are kept as strings, so their format and order are left to the caller.
         */
        private String escalationTimeStart;
        private String escalationTimeEnd;
        private String userName;
        private String deptName;
        private String positionName;
        /**
         * Set-only: unlike its neighbours, it has no getter.
         */
        private String businessType;

        /**
         * Returns the stored code, or 0 if setDateType was never called.
         */
        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public String getEscalationTimeStart() {
            return escalationTimeStart;
        }

        public void setEscalationTimeStart(String escalationTimeStart) {
            this.escalationTimeStart = escalationTimeStart;
        }

        public String getEscalationTimeEnd() {
            return escalationTimeEnd;
        }

        public void setEscalationTimeEnd(String escalationTimeEnd) {
            this.escalationTimeEnd = escalationTimeEnd;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }
}
