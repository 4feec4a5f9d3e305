/*
 * Describes the request to /api/Goods/GoodsPricePage and its paged reply. getApi gives the path,
 * and the @HttpHeader fields send the stored token and app id. Bean, DataBean and PageListBean all
 * implement Serializable, so a whole parsed reply can go through Java serialization. PageListBean
 * fields are read-only through getters.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class GoodsPricePageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsPricePage";
    }

    /**
     * Captured from MMKV's default store at construction, falling back to an empty string.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Serializing this chain also serializes pageList. That works only if the List object actually
     * stored there is itself serializable.
     */
    public static final class Bean implements Serializable {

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

        public static class DataBean implements Serializable {

            private List<DataBean.PageListBean> pageList;
            /**
             * A count from the reply, not computed from pageList.
             */
            private int totalItems;

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public static class PageListBean implements Serializable {

                private int priceId;
                private String priceName;
                /**
                 * Channel and dealer names and ids each arrive as a single String, not as lists.
                 * Any splitting is left to the caller.
                 */
                private String channelNames;
                private String channelIds;
                private String dealerNames;
                private String dealerIds;
                /**
                 * enableStatus and status are two separate int fields. This class does not
                 * interpret either code.
                 */
                private int enableStatus;
                private int status;
                private String priceCode;
                private String creator;
                private String createTime;

                public int getPriceId() {
                    return priceId;
                }

                public String getPriceName() {
                    return priceName;
                }

                public String getChannelNames() {
                    return channelNames;
                }

                public String getChannelIds() {
                    return channelIds;
                }

                public String getDealerNames() {
                    return dealerNames;
                }

                public String getDealerIds() {
                    return dealerIds;
                }

                public int getEnableStatus() {
                    return enableStatus;
                }

                public int getStatus() {
                    return status;
                }

                public String getPriceCode() {
                    return priceCode;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
