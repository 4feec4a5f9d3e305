/*
 * Describes the request to /api/Goods/GoodsPageForExpense and its paged reply. getApi gives the
 * path, and the @HttpHeader fields send the stored token and app id. Bean holds a code, a message
 * and a DataBean with totalItems and a pageList. Its PageListBean items expose check and nums
 * setters, so a caller can mark items and set quantities on the parsed objects themselves.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class GoodsPageForExpenseApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsPageForExpense";
    }

    /**
     * Captured from MMKV's default store at construction, or an empty string when no token is
     * saved.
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
             * A count taken from the reply on its own. It is not derived from pageList.
             */
            private int totalItems;
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {

                /**
                 * Differs from bIPProductCode only by the case of its first letter. The getter
                 * returns this field, and the lower-case one has no accessor.
                 */
                private String BIPProductCode;
                private double price;
                private int goodsId;
                private int minOrderNums;
                /**
                 * False until setCheck is called, unless the reply supplies a value, since a
                 * boolean field starts as false.
                 */
                private boolean check;
                /**
                 * Writable through setNums. Changes stay on this object and are not sent anywhere
                 * by this class.
                 */
                private int nums;
                private String bIPProductCode;
                private String goodsCode;
                private String categoryName;
                private String image;
                private String name;
                private String typeName;
                private String unitDesc;
                private String specDesc;

                public String getBIPProductCode() {
                    return BIPProductCode;
                }

                public double getPrice() {
                    return price;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public int getMinOrderNums() {
                    return minOrderNums;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public int getNums() {
                    return nums;
                }

                public void setNums(int nums) {
                    this.nums = nums;
                }

                public String getGoodsCode() {
                    return goodsCode;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                /**
                 * A standalone holder for one count, written through setCount. PageListBean has no
                 * field of this type, so any instance has to be kept by the caller.
                 */
                public static class SpecCountBean {

                    private int count;

                    public void setCount(int count) {
                        this.count = count;
                    }
                }
            }
        }
    }
}
