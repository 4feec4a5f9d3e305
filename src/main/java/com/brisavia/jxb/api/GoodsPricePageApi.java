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

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean implements Serializable {

        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private List<DataBean.PageListBean> pageList;
            private int totalItems;

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<DataBean.PageListBean> pageList) {
                this.pageList = pageList;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public static class PageListBean implements Serializable {

                private int priceId;
                private String priceName;
                private String channelNames;
                private String channelIds;
                private String dealerNames;
                private String dealerIds;
                private int enableStatus;
                private int status;
                private String priceCode;
                private String creator;
                private String createTime;

                public int getPriceId() {
                    return priceId;
                }

                public void setPriceId(int priceId) {
                    this.priceId = priceId;
                }

                public String getPriceName() {
                    return priceName;
                }

                public void setPriceName(String priceName) {
                    this.priceName = priceName;
                }

                public String getChannelNames() {
                    return channelNames;
                }

                public void setChannelNames(String channelNames) {
                    this.channelNames = channelNames;
                }

                public String getChannelIds() {
                    return channelIds;
                }

                public void setChannelIds(String channelIds) {
                    this.channelIds = channelIds;
                }

                public String getDealerNames() {
                    return dealerNames;
                }

                public void setDealerNames(String dealerNames) {
                    this.dealerNames = dealerNames;
                }

                public String getDealerIds() {
                    return dealerIds;
                }

                public void setDealerIds(String dealerIds) {
                    this.dealerIds = dealerIds;
                }

                public int getEnableStatus() {
                    return enableStatus;
                }

                public void setEnableStatus(int enableStatus) {
                    this.enableStatus = enableStatus;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getPriceCode() {
                    return priceCode;
                }

                public void setPriceCode(String priceCode) {
                    this.priceCode = priceCode;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
