/*
 * Paged query for the dealers under one activity plan. pageIndex and pageSize choose the page, and
 * ParamBean carries the filters. No value is checked here, so the base of the page numbering and
 * any size limit are whatever the server expects.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class ActivityPlanDealerPageParam {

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

    /**
     * Filters for one plan: objectName as text and five lists of int ids. A list left unset stays
     * null, which differs from an empty list. The setters store the list passed in without copying
     * it, so changing that list afterwards changes what this object holds.
     */
    public static class ParamBean {
        private String objectName;
        private int planId;
        private List<Integer> salesAreas;
        private List<Integer> parentSalesAreaIds;
        private List<Integer> userIds;
        private List<Integer> dqDeptIds;
        private List<Integer> sqDeptIds;

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setSalesAreas(List<Integer> salesAreas) {
            this.salesAreas = salesAreas;
        }

        public void setParentSalesAreaIds(List<Integer> parentSalesAreaIds) {
            this.parentSalesAreaIds = parentSalesAreaIds;
        }

        public void setUserIds(List<Integer> userIds) {
            this.userIds = userIds;
        }

        public void setDqDeptIds(List<Integer> dqDeptIds) {
            this.dqDeptIds = dqDeptIds;
        }

        public void setSqDeptIds(List<Integer> sqDeptIds) {
            this.sqDeptIds = sqDeptIds;
        }
    }
}
