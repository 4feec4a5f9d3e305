package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class PriceDetailWithTempStoreApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Price/PriceDetailWithTempStore";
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

        public static class DataBean {

            private DataBean.DetailBean detail;

            public DataBean.DetailBean getDetail() {
                return detail;
            }

            public void setDetail(DataBean.DetailBean detail) {
                this.detail = detail;
            }

            public static class DetailBean {

                private List<DataBean.DetailBean.GoodsPriceGoodsResultsBean> goodsPriceGoodsResults;
                private String priceName;
                private String priceCode;
                private String channelNames;
                private String dealerNames;

                public List<DataBean.DetailBean.GoodsPriceGoodsResultsBean> getGoodsPriceGoodsResults() {
                    return goodsPriceGoodsResults;
                }

                public String getPriceName() {
                    return priceName;
                }

                public void setPriceName(String priceName) {
                    this.priceName = priceName;
                }

                public String getPriceCode() {
                    return priceCode;
                }

                public void setPriceCode(String priceCode) {
                    this.priceCode = priceCode;
                }

                public String getChannelNames() {
                    return channelNames;
                }

                public void setChannelNames(String channelNames) {
                    this.channelNames = channelNames;
                }

                public String getDealerNames() {
                    return dealerNames;
                }

                public void setDealerNames(String dealerNames) {
                    this.dealerNames = dealerNames;
                }

                public static class GoodsPriceGoodsResultsBean {

                    private String BIPGoodsCode;
                    private double marketPrice;
                    private double price;
                    private int goodsId;
                    private String goodsCode;
                    private String categoryName;
                    private String goodsName;
                    private String specDesc;
                    private String typeName;

                    public String getBIPGoodsCode() {
                        return BIPGoodsCode;
                    }

                    public void setBIPGoodsCode(String BIPGoodsCode) {
                        this.BIPGoodsCode = BIPGoodsCode;
                    }

                    public double getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(double marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public int getGoodsId() {
                        return goodsId;
                    }

                    public void setGoodsId(int goodsId) {
                        this.goodsId = goodsId;
                    }

                    public String getGoodsCode() {
                        return goodsCode;
                    }

                    public void setGoodsCode(String goodsCode) {
                        this.goodsCode = goodsCode;
                    }

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public void setCategoryName(String categoryName) {
                        this.categoryName = categoryName;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public String getSpecDesc() {
                        return specDesc;
                    }

                    public void setSpecDesc(String specDesc) {
                        this.specDesc = specDesc;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public void setTypeName(String typeName) {
                        this.typeName = typeName;
                    }
                }
            }
        }
    }
}
