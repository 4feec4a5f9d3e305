/*
 * Builds a paged role query whose nested ParamBean filters by a mark, a role name and a permission
 * status. Both int filters default to 0 and the name to null when not set.
 */
package com.brisavia.jxb.bean;

public class RoleListParam {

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
        private int mark;
        private String roleName;
        private int permissonStatus;

        public void setMark(int mark) {
            this.mark = mark;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        /**
         * Stores any int; no range is checked.
         */
        public void setPermissonStatus(int permissonStatus) {
            this.permissonStatus = permissonStatus;
        }
    }
}
