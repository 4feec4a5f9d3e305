/*
 * Wraps a paged filter like MyDailyMorePageParam's and adds userNames. Its nested ParamBean gives
 * every field a getter as well as a setter, while the outer page fields stay write-only.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class MyUnderlineDailyParam {

    private int pageIndex;
    private int pageSize;
    private ParamBean param;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        /**
         * userNames is a single String next to the userIds list; the class keeps no link between
         * them, so the names and ids can disagree.
         */
        private String userNames;
        private List<Integer> userIds;
        private int type;
        private int timeRangeType;
        private String beginDate;
        private String endDate;

        public String getUserNames() {
            return userNames;
        }

        public void setUserNames(String userNames) {
            this.userNames = userNames;
        }

        /**
         * Returns the stored list itself, so edits made through it change this filter.
         */
        public List<Integer> getUserIds() {
            return userIds;
        }

        public void setUserIds(List<Integer> userIds) {
            this.userIds = userIds;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTimeRangeType() {
            return timeRangeType;
        }

        public void setTimeRangeType(int timeRangeType) {
            this.timeRangeType = timeRangeType;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
