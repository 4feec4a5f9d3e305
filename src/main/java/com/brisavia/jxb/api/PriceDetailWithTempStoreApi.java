/*
 * Fetches one price sheet's details and maps the reply into a header record plus its goods rows.
 * The path is fixed and the instance holds only the token and appId headers. The reply nests data,
 * then detail, then goodsPriceGoodsResults. An object missing from the body leaves its field null,
 * so a caller must null-check data and detail before reaching the rows.
 */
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * A single object; null when the reply has no detail, and then none of the getters
             * below can be reached.
             */
            private DataBean.DetailBean detail;

            public DataBean.DetailBean getDetail() {
                return detail;
            }

            public static class DetailBean {

                /**
                 * One row per goods item on the sheet; null, not an empty list, if the key is
                 * absent.
                 */
                private List<DataBean.DetailBean.GoodsPriceGoodsResultsBean> goodsPriceGoodsResults;
                private String priceName;
                private String priceCode;
                /**
                 * These plural names are held as one String each; nothing here splits them, so any
                 * list form is whatever text the server sends.
                 */
                private String channelNames;
                private String dealerNames;

                public List<DataBean.DetailBean.GoodsPriceGoodsResultsBean> getGoodsPriceGoodsResults() {
                    return goodsPriceGoodsResults;
                }

                public String getPriceName() {
                    return priceName;
                }

                public String getPriceCode() {
                    return priceCode;
                }

                public String getChannelNames() {
                    return channelNames;
                }

                public String getDealerNames() {
                    return dealerNames;
                }

                public static class GoodsPriceGoodsResultsBean {

                    private String BIPGoodsCode;
                    /**
                     * marketPrice and price are separate doubles, and this class enforces no
                     * relation between them, so a caller works out any difference, e.g. 120.0 −
                     * 99.5 = 20.5. Double arithmetic is binary, so 0.1 + 0.2 gives
                     * 0.30000000000000004; round before showing totals.
                     */
                    private double marketPrice;
                    private double price;
                    /**
                     * An int id beside two string codes; a missing goodsId reads as 0, which
                     * cannot be told apart from a real 0.
                     */
                    private int goodsId;
                    private String goodsCode;
                    private String categoryName;
                    private String goodsName;
                    private String specDesc;
                    private String typeName;

                    public String getBIPGoodsCode() {
                        return BIPGoodsCode;
                    }

                    public double getMarketPrice() {
                        return marketPrice;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public int getGoodsId() {
                        return goodsId;
                    }

                    public String getGoodsCode() {
                        return goodsCode;
                    }

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getSpecDesc() {
                        return specDesc;
                    }

                    public String getTypeName() {
                        return typeName;
                    }
                }
            }
        }
    }
}
