/*
 * Wraps a paged goods query, with page index and size on the outside and filter values in a nested
 * ParamBean; every field is write-only through setters.
 */
package com.brisavia.jxb.bean;

public class GoodsPageForExpenseParam {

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
         * expenseBalance and goodsAmount are doubles, and isUp, typeId and dealerId are ints that
         * default to 0, so an unset filter cannot be told apart from an explicit 0.
         */
        private double expenseBalance;
        private double goodsAmount;
        private int isUp;
        private int typeId;
        private int dealerId;
        private String keyword;

        public void setExpenseBalance(double expenseBalance) {
            this.expenseBalance = expenseBalance;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
