/*
 * Carries a filter without paging: an int type, a list of user ids, an int time range type, and
 * begin and end date strings, all write-only.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class MyDailyParam {

    private int type;
    /**
     * userIds is stored by reference and may be null or empty; these are different states.
     */
    private List<Integer> userIds;
    private int timeRangeType;
    private String beginDate;
    private String endDate;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public void setTimeRangeType(int timeRangeType) {
        this.timeRangeType = timeRangeType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
