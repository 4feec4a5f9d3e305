package com.brisavia.jxb.bean;

import java.util.List;

public class ActivityPlanDealerPageParam {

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
        private String objectName;
        private int planId;
        private List<Integer> salesAreas;
        private List<Integer> parentSalesAreaIds;
        private List<Integer> userIds;
        private List<Integer> dqDeptIds;
        private List<Integer> sqDeptIds;

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public List<Integer> getSalesAreas() {
            return salesAreas;
        }

        public void setSalesAreas(List<Integer> salesAreas) {
            this.salesAreas = salesAreas;
        }

        public List<Integer> getParentSalesAreaIds() {
            return parentSalesAreaIds;
        }

        public void setParentSalesAreaIds(List<Integer> parentSalesAreaIds) {
            this.parentSalesAreaIds = parentSalesAreaIds;
        }

        public List<Integer> getUserIds() {
            return userIds;
        }

        public void setUserIds(List<Integer> userIds) {
            this.userIds = userIds;
        }

        public List<Integer> getDqDeptIds() {
            return dqDeptIds;
        }

        public void setDqDeptIds(List<Integer> dqDeptIds) {
            this.dqDeptIds = dqDeptIds;
        }

        public List<Integer> getSqDeptIds() {
            return sqDeptIds;
        }

        public void setSqDeptIds(List<Integer> sqDeptIds) {
            this.sqDeptIds = sqDeptIds;
        }
    }
}
