/*
 * Describes the request to /api/Goods/GoodsTopTen. getApi gives the path, and the @HttpHeader
 * fields send the stored token and app id. Bean's data is a direct list of DataBean items with no
 * paging wrapper and no totalItems.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsTopTenApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsTopTen";
    }

    /**
     * Read from MMKV when this object is constructed, and an empty string if missing.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {

        private int code;
        private String message;
        /**
         * The list length is whatever the reply contains. Nothing here limits or checks it.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Has the same fields as GoodsPageApi's PageListBean, listed in a different order. Price
         * is a double while stock is a String.
         */
        public static class DataBean {

            private String name;
            private String unitDesc;
            private String stock;
            private int minOrderNums;
            private double price;
            private int buyCount;
            private String image;
            private int goodsId;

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

            public int getGoodsId() {
                return goodsId;
            }
        }
    }
}
