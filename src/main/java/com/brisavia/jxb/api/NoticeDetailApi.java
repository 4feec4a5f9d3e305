/*
 * Describes the request for a single notice and maps its reply onto Bean, whose data holds the
 * notice's text, attachment, author and counters. The token header is read from MMKV when the
 * object is created, and appId is sent alongside it.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * One notice (NoticeDetailParam as JSON).
 */
public class NoticeDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Notice/NoticeDetail";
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
             * Attachment reference kept as one string; it is not split or parsed here.
             */
            private String annex;
            private String noticeTitle;
            private int noticeType;
            private String createTime;
            private String creator;
            private int userId;
            /**
             * isTop, publishStatus and sendRange are int codes passed through as the server sends
             * them, each defaulting to 0 when missing.
             */
            private int isTop;
            private int publishStatus;
            private int sendRange;
            /**
             * readNumber and unReadNumber are two separate counts from the server; nothing here
             * checks that they add up to any recipient total.
             */
            private int readNumber;
            private int unReadNumber;
            /**
             * Body string as sent, with no parsing or escaping applied here.
             */
            private String text;

            public String getAnnex() {
                return annex;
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

            public int getUserId() {
                return userId;
            }

            public int getIsTop() {
                return isTop;
            }

            public int getPublishStatus() {
                return publishStatus;
            }

            public int getSendRange() {
                return sendRange;
            }

            public int getReadNumber() {
                return readNumber;
            }

            public int getUnReadNumber() {
                return unReadNumber;
            }

            public String getText() {
                return text;
            }
        }
    }
}
