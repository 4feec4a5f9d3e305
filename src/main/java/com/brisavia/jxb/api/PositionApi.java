/*
 * Requests one page of positions and maps the reply into code, message and a list of entries.
 * getApi returns a fixed path, and the instance holds only the token and appId header fields, with
 * no paging values.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The positions page by page (PositionParam as JSON).
 */
public class PositionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Position/PositionPage";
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
             * This reply parses no total count, so the Bean cannot tell a caller how many entries
             * exist beyond this page.
             */
            private List<PageListBean> pageList;

            public List<PageListBean> getPageList() {
                return pageList;
            }

            /**
             * A missing positionName leaves the getter returning null.
             */
            public static class PageListBean {
                private String positionId;
                private String positionName;

                public String getPositionName() {
                    return positionName;
                }
            }
        }
    }
}
