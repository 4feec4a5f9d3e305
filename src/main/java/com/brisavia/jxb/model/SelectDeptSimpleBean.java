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
}
