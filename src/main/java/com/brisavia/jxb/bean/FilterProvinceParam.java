/*
 * Groups filter inputs: salesAreas names, dqDeptIds and one sqDeptName, each null until set.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class FilterProvinceParam {

    private List<String> salesAreas;
    private List<Integer> dqDeptIds;
    private String sqDeptName;

    public List<String> getSalesAreas() {
        return salesAreas;
    }

    /**
     * Both list setters keep the caller's reference rather than a copy, so later edits to that
     * list show through the getters.
     */
    public void setSalesAreas(List<String> salesAreas) {
        this.salesAreas = salesAreas;
    }

    public List<Integer> getDqDeptIds() {
        return dqDeptIds;
    }

    public void setDqDeptIds(List<Integer> dqDeptIds) {
        this.dqDeptIds = dqDeptIds;
    }

    public String getSqDeptName() {
        return sqDeptName;
    }

    public void setSqDeptName(String sqDeptName) {
        this.sqDeptName = sqDeptName;
    }
}
