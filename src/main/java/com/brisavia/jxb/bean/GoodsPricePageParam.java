/*
 * Wraps a paged price query: page size and index outside, and a nested ParamBean whose name,
 * status codes, time type and dealer and channel id lists each have a getter and a setter, unlike
 * the write-only outer fields.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class GoodsPricePageParam {

    private int pageSize;
    private ParamBean param;
    private int pageIndex;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public static class ParamBean {

        private String priceName;
        /**
         * enableStatus, status and timeType are separate int codes, each 0 until set.
         */
        private int enableStatus;
        private List<Integer> dealerIds;
        private int status;
        private int timeType;
        private List<Integer> channelIds;

        public String getPriceName() {
            return priceName;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public int getEnableStatus() {
            return enableStatus;
        }

        public void setEnableStatus(int enableStatus) {
            this.enableStatus = enableStatus;
        }

        /**
         * Returns the stored list itself rather than a copy, so edits made through it change this
         * filter; the same holds for getChannelIds.
         */
        public List<Integer> getDealerIds() {
            return dealerIds;
        }

        public void setDealerIds(List<Integer> dealerIds) {
            this.dealerIds = dealerIds;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public List<Integer> getChannelIds() {
            return channelIds;
        }

        public void setChannelIds(List<Integer> channelIds) {
            this.channelIds = channelIds;
        }
    }
}
