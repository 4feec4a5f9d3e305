/*
 * Carries a paged query: a page index, a page size and a nested ParamBean holding a title filter.
 * The class only stores values through its setters and never reads them back.
 */
package com.brisavia.jxb.bean;

public class NoticePageParam {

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
        private String noticeTitle;

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }
    }
}
