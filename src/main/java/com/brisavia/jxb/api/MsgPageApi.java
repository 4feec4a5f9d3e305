/*
 * Models the message-page call: getApi gives the path, the annotated fields go out as headers, and
 * the reply becomes Bean. Bean.data pairs the server's totalItems with the current page's
 * pageList. Each pageList entry holds an id, a type code, a key, a title, the content and the
 * creation time as text.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * One page of messages of a type (MsgPageParam as JSON).
 */
public class MsgPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Msg/MsgPage";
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
             * Reported by the server and separate from pageList.size(). A caller can compare the
             * rows loaded so far with it to tell when paging ends.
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
                private String id;
                private int objectType;
                private String messageKey;
                private String messageTitle;
                private String content;
                /**
                 * Kept as the raw string from the reply; nothing here parses or formats it.
                 */
                private String createTime;

                public String getId() {
                    return id;
                }

                public int getObjectType() {
                    return objectType;
                }

                public String getMessageKey() {
                    return messageKey;
                }

                public String getMessageTitle() {
                    return messageTitle;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
