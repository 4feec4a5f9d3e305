/*
 * Describes the request to /api/Goods/GoodsPage and its paged reply. getApi gives the path, and
 * the @HttpHeader fields send the stored token and app id. Bean wraps a code, a message and a
 * DataBean, which holds a totalItems count and a pageList of read-only PageListBean items.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsPage";
    }

    /**
     * Read from MMKV when the object is created, falling back to an empty string. Build a new
     * request after the token changes to send the new value.
     */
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
             * Read from the reply independently of pageList. Nothing here ties it to pageList's
             * size.
             */
            private int totalItems;
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            /**
             * One listed goods item. Price is a double while stock stays a String, so the two need
             * different handling when shown or compared.
             */
            public static class PageListBean {

                private int goodsId;
                private String name;
                private String unitDesc;
                private String stock;
                private int minOrderNums;
                private double price;
                private int buyCount;
                private String image;

                public int getGoodsId() {
                    return goodsId;
                }

                public String getName() {
                    return name;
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

                public double getPrice() {
                    return price;
                }

                public int getBuyCount() {
                    return buyCount;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
