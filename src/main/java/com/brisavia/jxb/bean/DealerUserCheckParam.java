/*
 * Pairs an int userId with an int mark, both 0 until set.
 */
package com.brisavia.jxb.bean;

public class DealerUserCheckParam {

    private int userId;
    private int mark;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
