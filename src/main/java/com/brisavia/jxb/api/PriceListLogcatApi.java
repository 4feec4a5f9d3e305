/*
 * Requests one page of entries from the price list log path and maps each entry into who acted,
 * when, what kind of action and a detail text. getApi returns a fixed path and the instance holds
 * only the two header fields. All four entry fields are strings, so operateTime is not parsed as a
 * time here, and callers do any sorting or formatting.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class PriceListLogcatApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Price/PriceListLogcat";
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

            private List<DataBean.PageListBean> pageList;
            /**
             * Total across all pages. Compared with the rows loaded so far it tells a caller
             * whether to ask for more: 45 in total after 40 loaded leaves 5.
             */
            private int totalItems;

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public static class PageListBean {

                private String operateBy;
                private String operateTime;
                private String operateType;
                private String detail;

                public String getOperateBy() {
                    return operateBy;
                }

                public String getOperateTime() {
                    return operateTime;
                }

                public String getOperateType() {
                    return operateType;
                }

                public String getDetail() {
                    return detail;
                }
            }
        }
    }
}
