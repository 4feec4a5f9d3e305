/*
 * Describes the request to /api/Goods/GoodsDetailWithPrice and the nested shape of its reply.
 * getApi gives the path, and the @HttpHeader fields carry the stored token and the app id as
 * headers. Bean wraps a status code, a message and one DataBean. DataBean holds one goods item
 * with three lists: spec groups SpecBean values by type, specTypeValuePrices ties type/value pairs
 * to a price and priceId, and detailGoods lists DetailGoodsBean items. Apart from
 * DetailGoodsBean.setNums, the models are read-only through getters.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsDetailWithPriceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsDetailWithPrice";
    }

    /**
     * Read from MMKV's default store when this object is constructed, and an empty string if no
     * "token" key is saved. Since it is a field initializer, a request built before the token is
     * stored keeps sending the empty value.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The reply wrapper. It has no setters, so its fields can only be filled by code that writes
     * private fields directly.
     */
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

        /**
         * Price, stock and most codes arrive as strings here, while GoodsPageApi and
         * GoodsTopTenApi carry price as a double. Callers must parse these before doing
         * arithmetic, and must handle text that does not parse.
         */
        public static class DataBean {

            private String image;
            private String name;
            private String marketPrice;
            private String unitDesc;
            private String stock;
            private int minOrderNums;
            private String goodsCode;
            private String categoryName;
            private String goodsItem;
            private String typeName;
            private String masterUnit;
            /**
             * Kept as a raw int. Its meaning is not interpreted anywhere in this class.
             */
            private int isKit;
            /**
             * Each SpecBean pairs one type with every value listed for it, so the list is grouped
             * by type rather than by combination.
             */
            private List<SpecBean> spec;
            private int goodsId;
            /**
             * Each entry attaches one price and priceId to the set of type/value pairs in its
             * goodsSpecTypeValue list.
             */
            private List<SpecTypeValuePricesBean> specTypeValuePrices;
            private List<DetailGoodsBean> detailGoods;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getUnitDesc() {
                return unitDesc;
            }

            public String getStock() {
                return stock;
            }

            public int getMinOrderNums() {
                return minOrderNums;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getGoodsItem() {
                return goodsItem;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getMasterUnit() {
                return masterUnit;
            }

            public int getIsKit() {
                return isKit;
            }

            public List<SpecBean> getSpec() {
                return spec;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public List<SpecTypeValuePricesBean> getSpecTypeValuePrices() {
                return specTypeValuePrices;
            }

            public List<DetailGoodsBean> getDetailGoods() {
                return detailGoods;
            }

            /**
             * One entry of detailGoods. It is the only model in this reply with a setter, so nums
             * is the one value callers can change after the reply is read.
             */
            public static class DetailGoodsBean {

                /**
                 * This field and bIPProductCode below differ only in the case of their first
                 * letter, so they are two separate fields. getBIPProductCode returns this
                 * upper-case one, and the lower-case one has no accessor.
                 */
                private String BIPProductCode;
                private String name;
                private int nums;
                private int goodsId;
                private String bIPProductCode;
                private String image;
                private String specDesc;
                private String goodsCode;
                private String price;
                private String categoryName;
                private int minOrderNums;
                private String unitDesc;
                private String typeName;

                public String getBIPProductCode() {
                    return BIPProductCode;
                }

                public String getName() {
                    return name;
                }

                public int getNums() {
                    return nums;
                }

                /**
                 * Overwrites the parsed nums in place. Any other holder of the same object sees
                 * the new count.
                 */
                public void setNums(int nums) {
                    this.nums = nums;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public String getImage() {
                    return image;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                public String getGoodsCode() {
                    return goodsCode;
                }

                public String getPrice() {
                    return price;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public int getMinOrderNums() {
                    return minOrderNums;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public String getTypeName() {
                    return typeName;
                }
            }

            public static class SpecBean {

                private String type;
                private List<String> values;

                public String getType() {
                    return type;
                }

                public List<String> getValues() {
                    return values;
                }
            }

            /**
             * goodsSpecTypeValue is typed with the fully qualified nested name, which is the same
             * class as GoodsSpecTypeValueBean below.
             */
            public static class SpecTypeValuePricesBean {

                private List<DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> goodsSpecTypeValue;
                private String price;
                private int priceId;

                public List<DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> getGoodsSpecTypeValue() {
                    return goodsSpecTypeValue;
                }

                public String getPrice() {
                    return price;
                }

                public int getPriceId() {
                    return priceId;
                }

                /**
                 * One type/value pair. A list of these together names the combination that the
                 * enclosing price applies to.
                 */
                public static class GoodsSpecTypeValueBean {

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
