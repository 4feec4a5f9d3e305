/*
 * Describes the request to /api/Goods/GoodsPageForOrderSetting and its paged reply. getApi gives
 * the path, and the @HttpHeader fields send the stored token and app id. Bean wraps a code, a
 * message and a DataBean with totalItems and a pageList. Unlike the other goods page models,
 * PageListBean is Serializable and has setters for most fields, so items can be built or edited
 * locally and passed on with Java serialization.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class GoodsPageForOrderSettingApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Goods/GoodsPageForOrderSetting";
    }

    /**
     * Set once from MMKV when the object is made, and an empty string if nothing is stored.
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
             * A count from the reply, kept separate from the size of pageList.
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
             * Every field is a String, int or boolean, so default Java serialization covers all of
             * them. No serialVersionUID is declared, so the computed one changes whenever fields
             * are added or removed, and older serialized copies will then fail to load.
             */
            public static class PageListBean implements Serializable {

                /**
                 * Read through getBIPProductCode. The lower-case bIPProductCode field further down
                 * is a separate field with no accessor.
                 */
                private String BIPProductCode;
                /**
                 * barcode, typeName and buyCount can be written but have no getters in this class.
                 */
                private String barcode;
                private String typeName;
                private int buyCount;
                private String unitDesc;
                /**
                 * Has both getter and setter, unlike price from the reply, so a caller-entered
                 * value can be held next to it.
                 */
                private String inputPrice;
                private int goodsId;
                private String price;
                private String specDesc;
                private String name;
                private String goodsCode;
                private String bIPProductCode;
                private String categoryName;
                /**
                 * Starts false unless set by the reply or by setCheck.
                 */
                private boolean check;

                public String getBIPProductCode() {
                    return BIPProductCode;
                }

                public void setBarcode(String barcode) {
                    this.barcode = barcode;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public void setBuyCount(int buyCount) {
                    this.buyCount = buyCount;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public void setUnitDesc(String unitDesc) {
                    this.unitDesc = unitDesc;
                }

                public String getInputPrice() {
                    return inputPrice;
                }

                public void setInputPrice(String inputPrice) {
                    this.inputPrice = inputPrice;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                public void setSpecDesc(String specDesc) {
                    this.specDesc = specDesc;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
