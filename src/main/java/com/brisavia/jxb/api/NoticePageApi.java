/*
 * Describes the paged notice-list request and its reply. Bean.data carries totalItems and one page
 * of PageListBean summaries, each with an int id, title, digest and cover. Headers come from the
 * token and appId fields, the token being read from MMKV when the request object is built.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * One page of notices (NoticePageParam as JSON).
 */
public class NoticePageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Notice/NoticePage";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Separate from pageList's size, so it can be larger than the number of entries in
             * this page.
             */
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                /**
                 * Stays 0 when absent, which cannot be told apart from a real id of 0.
                 */
                private int id;
                private String noticeTitle;
                private int noticeType;
                private String createTime;
                private String creator;
                /**
                 * isTop and sendRange are int codes kept exactly as sent.
                 */
                private int isTop;
                private int sendRange;
                /**
                 * digest and cover are plain strings; the full body text is not a field of this
                 * summary.
                 */
                private String digest;
                private String cover;

                public int getId() {
                    return id;
                }

                public String getNoticeTitle() {
                    return noticeTitle;
                }

                public int getNoticeType() {
                    return noticeType;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreator() {
                    return creator;
                }

                public int getIsTop() {
                    return isTop;
                }

                public int getSendRange() {
                    return sendRange;
                }

                public String getDigest() {
                    return digest;
                }

                public String getCover() {
                    return cover;
                }
            }
        }
    }
}
