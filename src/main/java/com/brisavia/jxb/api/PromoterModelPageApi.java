/*
 * Requests one page of named entries with int ids and maps the reply into code, message and data.
 * The path is fixed and the instance holds only the token and appId headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class PromoterModelPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Promoter/PromoterModelPage";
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
             * A String here, where the other paged replies hold an int, so it must be converted
             * before arithmetic. Integer.parseInt("12") gives 12, and it throws
             * NumberFormatException for null or non-numeric text.
             */
            private String totalItems;
            private List<PageListBean> pageList;

            public String getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private String name;
                /**
                 * A missing id key reads as 0.
                 */
                private int id;

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }
}
