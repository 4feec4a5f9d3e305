package com.brisavia.jxb.bean;

import java.util.List;

public class GoodsPageForOrderSettingParam {

    private int pageSize;
    private int pageIndex;
    private ParamBean param;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String keyword;
        private List<Integer> categoryIds;
        private List<Integer> typeIds;
        private String bipProductCode;
        private String productCode;
        private int isUp;
        private String beginTime;
        private String endTime;
        private List<String> goodsItems;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public List<Integer> getCategoryIds() {
            return categoryIds;
        }

        public void setCategoryIds(List<Integer> categoryIds) {
            this.categoryIds = categoryIds;
        }

        public List<Integer> getTypeIds() {
            return typeIds;
        }

        public void setTypeIds(List<Integer> typeIds) {
            this.typeIds = typeIds;
        }

        public String getBipProductCode() {
            return bipProductCode;
        }

        public void setBipProductCode(String bipProductCode) {
            this.bipProductCode = bipProductCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public int getIsUp() {
            return isUp;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<String> getGoodsItems() {
            return goodsItems;
        }

        public void setGoodsItems(List<String> goodsItems) {
            this.goodsItems = goodsItems;
        }
    }
}
