/*
 * Wraps one int visitLogId, which is 0 until setVisitLogId stores a value.
 */
package com.brisavia.jxb.bean;

public class VisitDetailParam {

    private int visitLogId;

    public int getVisitLogId() {
        return visitLogId;
    }

    public void setVisitLogId(int visitLogId) {
        this.visitLogId = visitLogId;
    }
}
