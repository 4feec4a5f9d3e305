/*
 * Carries a close request for one write-off: the writeoffId, an int state and a free-text
 * colseReason.
 */
package com.brisavia.jxb.bean;

public class WriteOffCloseParam {

    private String colseReason;
    private int writeoffId;
    /**
     * state is a bare int with no allowed values defined here; unset, it reads 0.
     */
    private int state;

    public String getColseReason() {
        return colseReason;
    }

    public void setColseReason(String colseReason) {
        this.colseReason = colseReason;
    }

    public int getWriteoffId() {
        return writeoffId;
    }

    public void setWriteoffId(int writeoffId) {
        this.writeoffId = writeoffId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
