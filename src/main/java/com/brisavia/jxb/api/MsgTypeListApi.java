/*
 * Models the message-category call: getApi gives the path, the annotated fields go out as headers,
 * and the reply's data array becomes a list of DataBean, one per category.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The message categories with their latest message and unread count.
 */
public class MsgTypeListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Msg/MsgTypeList";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String messageType;
            private String messageTitle;
            /**
             * Raw text as sent; no date parsing happens here.
             */
            private String messageTime;
            /**
             * A string, not an int, so a caller must parse it before doing arithmetic or comparing
             * it with zero. Integer.parseInt throws NumberFormatException on a non-numeric value.
             */
            private String messageCount;

            public String getMessageType() {
                return messageType;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageTime() {
                return messageTime;
            }

            public String getMessageCount() {
                return messageCount;
            }
        }
    }
}
