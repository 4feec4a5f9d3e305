/*
 * Groups a userName string and three integer id lists (dqDeptIds, sqDeptIds, parentSalesAreaIds),
 * each null until its setter runs.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class FilterYwyParam {


    private String userName;
    private List<Integer> dqDeptIds;
    private List<Integer> sqDeptIds;
    private List<Integer> parentSalesAreaIds;

    public List<Integer> getParentSalesAreaIds() {
        return parentSalesAreaIds;
    }

    /**
     * Like the other list setters, this stores the given list itself, so an empty list and a null
     * list stay distinct, and later edits to that list are visible through the getter.
     */
    public void setParentSalesAreaIds(List<Integer> parentSalesAreaIds) {
        this.parentSalesAreaIds = parentSalesAreaIds;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
