/*
 * Fetches goods details: DataBean gives an image, a market price, a list of spec groups and a list
 * of DetailGoodsBean goods, each with an id, codes and a name. The request declares only the token
 * and appId headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsDetail2Api implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsDetail2";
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

            private String image;
            /**
             * A String, so price arithmetic needs parsing first, and new BigDecimal throws on a
             * null or non-numeric value.
             */
            private String marketPrice;
            private List<SpecWithStockBean> specWithStock;
            /**
             * Keeps its default null when the reply omits it, like the other lists in this bean.
             */
            private List<DetailGoodsBean> detailGoods;

            public String getImage() {
                return image;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public List<SpecWithStockBean> getSpecWithStock() {
                return specWithStock;
            }

            public List<DetailGoodsBean> getDetailGoods() {
                return detailGoods;
            }

            public static class DetailGoodsBean {

                private String BIPProductCode;
                /**
                 * A primitive int, so a missing goodsId reads as 0.
                 */
                private int goodsId;
                private String bIPProductCode;
                private String goodsCode;
                private String name;

                public String getBIPProductCode() {
                    return BIPProductCode;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public String getGoodsCode() {
                    return goodsCode;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * Holds just a specs list of type and value pairs.
             */
            public static class SpecWithStockBean {

                /**
                 * DataBean.SpecWithStockBean.SpecsBean is the nested class below, written with its
                 * full outer path.
                 */
                private List<DataBean.SpecWithStockBean.SpecsBean> specs;

                public List<DataBean.SpecWithStockBean.SpecsBean> getSpecs() {
                    return specs;
                }

                /**
                 * One type and value pair, both kept as server text; nothing here limits which
                 * types appear or how many are in a list.
                 */
                public static class SpecsBean {

                    private String type;
                    private String value;

                    public String getType() {
                        return type;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
