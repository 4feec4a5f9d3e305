/*
 * Holds the same filter fields as MyDailyParam (type, user ids, time range type, begin and end
 * dates) inside a nested ParamBean and adds page index and size; all fields are write-only.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class MyDailyMorePageParam {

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
        private int type;
        private List<Integer> userIds;
        private int timeRangeType;
        /**
         * beginDate and endDate are free strings, with no check on format or order.
         */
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
}
