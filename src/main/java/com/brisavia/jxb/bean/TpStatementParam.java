/*
 * Describes a paged query: the page index and size at the top level, and the filters in a nested
 * ParamBean. The paging fields and the ParamBean reference have setters only. Most filters have
 * both a getter and a setter, so a screen can read back the filter it built. Unset int fields read
 * 0, and unset strings and lists read null.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class TpStatementParam {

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

    /**
     * Filter fields; shopName and planName can be set but not read back here.
     */
    public static class ParamBean {
        private String shopName;
        /**
         * The three states are bare ints with no named values in this class, and 0 is also what an
         * unset one reads.
         */
        private int recordState;
        private int inspectionState;
        private int writeoffState;
        private String planName;
        private int dealerId;
        private String dealerName;
        private int planId;
        /**
         * dealerIds is a separate list beside the single dealerId; the setter keeps the caller's
         * list itself, so later changes to that list show up here.
         */
        private List<Integer> dealerIds;

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getRecordState() {
            return recordState;
        }

        public void setRecordState(int recordState) {
            this.recordState = recordState;
        }

        public int getInspectionState() {
            return inspectionState;
        }

        public void setInspectionState(int inspectionState) {
            this.inspectionState = inspectionState;
        }

        public int getWriteoffState() {
            return writeoffState;
        }

        public void setWriteoffState(int writeoffState) {
            this.writeoffState = writeoffState;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public List<Integer> getDealerIds() {
            return dealerIds;
        }

        public void setDealerIds(List<Integer> dealerIds) {
            this.dealerIds = dealerIds;
        }
    }
}
