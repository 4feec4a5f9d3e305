/*
 * Wraps a paged query: pageIndex and pageSize give the page, and the nested ParamBean holds the
 * filter values. Callers build a ParamBean, fill only the filters they need, and attach it with
 * setParam; until then getParam returns null. Unset int filters read 0 and unset String filters
 * read null, so a receiver cannot tell an explicit 0 from an omitted one.
 */
package com.brisavia.jxb.bean;

public class ReportRecordParam {


    /**
     * Both paging values are ints that default to 0; no base (zero or one) and no upper bound is
     * fixed here.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Holds the filter object by reference, so changes made to the ParamBean after setParam are
     * seen through this field.
     */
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

    /**
     * A static nested class, so it can be created on its own without an outer ReportRecordParam
     * instance.
     */
    public static class ParamBean {

        /**
         * userId is a String here, unlike the int ids elsewhere in this class, so it can also be
         * null or empty.
         */
        private String userId;
        /**
         * dateType is a bare int with no range check; unset, it reads 0.
         */
        private int dateType;
        /**
         * startTime and endTime are Strings with no format check and no check that start comes
         * before end.
         */
        private String startTime;
        private String endTime;
        private String sbCreator;
        /**
         * sbDeptId is typed String, so it may hold text as well as digits.
         */
        private String sbDeptId;
        private String planName;
        private String applyCode;
        private String shopTypeName;
        /**
         * evaluateState is an int filter whose unset value is 0.
         */
        private int evaluateState;
        private String evaluateBy;
        /**
         * The evaluation time range is a pair of Strings kept independent of startTime and
         * endTime.
         */
        private String evaluateStartTime;
        private String evaluateEndTime;

        /**
         * shopId, paidItemsId, planId and planTypeId are ints and read 0 when never set.
         */
        private int shopId;

        private int paidItemsId;
        private int planId;
        private int planTypeId;

        /**
         * These three name filters are Strings and stay null until set.
         */
        private String shopObjectName;
        private String planTypeName;
        private String departmentName;

        /**
         * importInfoId is the last filter field; its accessors appear first in the class, which
         * has no effect on behaviour.
         */
        private int importInfoId;

        public int getImportInfoId() {
            return importInfoId;
        }

        public void setImportInfoId(int importInfoId) {
            this.importInfoId = importInfoId;
        }

        public String getShopObjectName() {
            return shopObjectName;
        }

        public void setShopObjectName(String shopObjectName) {
            this.shopObjectName = shopObjectName;
        }

        public String getPlanTypeName() {
            return planTypeName;
        }

        public void setPlanTypeName(String planTypeName) {
            this.planTypeName = planTypeName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public int getPaidItemsId() {
            return paidItemsId;
        }

        public void setPaidItemsId(int paidItemsId) {
            this.paidItemsId = paidItemsId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getPlanTypeId() {
            return planTypeId;
        }

        public void setPlanTypeId(int planTypeId) {
            this.planTypeId = planTypeId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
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

        public String getSbCreator() {
            return sbCreator;
        }

        public void setSbCreator(String sbCreator) {
            this.sbCreator = sbCreator;
        }

        public String getSbDeptId() {
            return sbDeptId;
        }

        public void setSbDeptId(String sbDeptId) {
            this.sbDeptId = sbDeptId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(String applyCode) {
            this.applyCode = applyCode;
        }

        public String getShopTypeName() {
            return shopTypeName;
        }

        public void setShopTypeName(String shopTypeName) {
            this.shopTypeName = shopTypeName;
        }

        public int getEvaluateState() {
            return evaluateState;
        }

        public void setEvaluateState(int evaluateState) {
            this.evaluateState = evaluateState;
        }

        public String getEvaluateBy() {
            return evaluateBy;
        }

        public void setEvaluateBy(String evaluateBy) {
            this.evaluateBy = evaluateBy;
        }

        public String getEvaluateStartTime() {
            return evaluateStartTime;
        }

        public void setEvaluateStartTime(String evaluateStartTime) {
            this.evaluateStartTime = evaluateStartTime;
        }

        public String getEvaluateEndTime() {
            return evaluateEndTime;
        }

        public void setEvaluateEndTime(String evaluateEndTime) {
            this.evaluateEndTime = evaluateEndTime;
        }
    }
}
