/*
 * Wraps a paged goods query with page size and index outside and a nested ParamBean holding a
 * keyword, category and type id lists, two product codes, an isUp code, a time range and goods
 * item strings; all fields are write-only.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class GoodsPageForOrderSettingParam {

    private int pageSize;
    private int pageIndex;
    private ParamBean param;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String keyword;
        /**
         * categoryIds and typeIds hold boxed Integers, so a list may contain null entries, and a
         * null list and an empty list are distinct states.
         */
        private List<Integer> categoryIds;
        private List<Integer> typeIds;
        private String bipProductCode;
        private String productCode;
        private int isUp;
        /**
         * beginTime and endTime are free strings; nothing here checks their format or order.
         */
        private String beginTime;
        private String endTime;
        /**
         * goodsItems holds plain strings, not item beans.
         */
        private List<String> goodsItems;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setCategoryIds(List<Integer> categoryIds) {
            this.categoryIds = categoryIds;
        }

        public void setTypeIds(List<Integer> typeIds) {
            this.typeIds = typeIds;
        }

        public void setBipProductCode(String bipProductCode) {
            this.bipProductCode = bipProductCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGoodsItems(List<String> goodsItems) {
            this.goodsItems = goodsItems;
        }
    }
}
