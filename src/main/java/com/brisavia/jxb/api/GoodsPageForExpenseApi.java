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

            private int totalItems;
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<DataBean.PageListBean> pageList) {
                this.pageList = pageList;
            }

            public static class PageListBean {

                private String BIPProductCode;
                private double price;
                private int goodsId;
                private int minOrderNums;
                private boolean check;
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

                public void setBIPProductCode(String BIPProductCode) {
                    this.BIPProductCode = BIPProductCode;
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

                public int getMinOrderNums() {
                    return minOrderNums;
                }

                public void setMinOrderNums(int minOrderNums) {
                    this.minOrderNums = minOrderNums;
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

                public String getbIPProductCode() {
                    return bIPProductCode;
                }

                public void setbIPProductCode(String bIPProductCode) {
                    this.bIPProductCode = bIPProductCode;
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

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public void setUnitDesc(String unitDesc) {
                    this.unitDesc = unitDesc;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                public void setSpecDesc(String specDesc) {
                    this.specDesc = specDesc;
                }

                public static class SpecCountBean {

                    private int count;

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }
                }
            }
        }
    }
}
