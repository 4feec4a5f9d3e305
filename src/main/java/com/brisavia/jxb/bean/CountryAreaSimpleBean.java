/*
 * Holds one area entry. hasNext, check and fullPathName can be written and read back, while code,
 * enablestate, asyncBIPStatus and name can only be written. check starts false and changes only
 * through setCheck, so the object keeps its checked state between calls.
 */
package com.brisavia.jxb.bean;

public class CountryAreaSimpleBean {
    private boolean hasNext;
    private boolean check;
    private String fullPathName;
    private String code;
    private int enablestate;
    private String asyncBIPStatus;
    private String name;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getFullPathName() {
        return fullPathName;
    }

    public void setFullPathName(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnablestate(int enablestate) {
        this.enablestate = enablestate;
    }

    public void setAsyncBIPStatus(String asyncBIPStatus) {
        this.asyncBIPStatus = asyncBIPStatus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
