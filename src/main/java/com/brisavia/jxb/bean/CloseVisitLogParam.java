/*
 * Wraps one int visitLogId, which stays 0 until setVisitLogId stores a value.
 */
package com.brisavia.jxb.bean;

public class CloseVisitLogParam {

    private int visitLogId;

    public int getVisitLogId() {
        return visitLogId;
    }

    public void setVisitLogId(int visitLogId) {
        this.visitLogId = visitLogId;
    }
}
