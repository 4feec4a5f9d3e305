/*
 * Describes a paged user query whose filters in ParamBean are a department id, a keyword and a
 * position id. Every field can only be set. positionId is a String while deptId is an int, so an
 * unset deptId reads 0 rather than null.
 */
package com.brisavia.jxb.bean;

public class UserPageParam {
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
        private int deptId;
        private String keyWord;
        private String positionId;

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }
    }
}
