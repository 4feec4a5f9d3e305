package com.brisavia.jxb.model;

import java.io.Serializable;

/**
 * One department row in the department pickers; the checked rows travel between screens in an Intent.
 */
public class SelectDeptSimpleBean implements Serializable {

    private int deptId;
    private String deptName;
    private boolean check;
    private boolean hasNext;

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /** One department is one entry, also after the list has travelled between screens. */
    @Override
    public boolean equals(Object other) {
        return other instanceof SelectDeptSimpleBean && ((SelectDeptSimpleBean) other).deptId == deptId;
    }

    @Override
    public int hashCode() {
        return deptId;
    }
}
