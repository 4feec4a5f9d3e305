/*
 * Describes the request for the current order cart and the shape of its reply. Bean.data holds the
 * cart lines plus two expense rates, and each OrderCartListBean carries goods, price and quantity
 * fields. Unlike Bean and DataBean, the cart line has setters, so code can change fields such as
 * check and nums after the reply is parsed. The token header is taken from MMKV when the request
 * object is constructed.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class OrderCartApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/OrderCart";
    }

    /**
     * Read once per instance; create a fresh request if the stored token can change between calls.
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
             * Null if the reply has no orderCartList, so check before iterating.
             */
            private List<DataBean.OrderCartListBean> orderCartList;
            /**
             * Rates are kept as doubles exactly as sent; rounding for display or money arithmetic
             * is left to the caller, and a double cannot hold most decimal fractions exactly.
             */
            private double expenseRate;
            private double expenseMinRate;

            public List<DataBean.OrderCartListBean> getOrderCartList() {
                return orderCartList;
            }

            public double getExpenseRate() {
                return expenseRate;
            }

            public double getExpenseMinRate() {
                return expenseMinRate;
            }

            /**
             * One cart line; its setters update quantity and selection in place, so after edits
             * the object no longer matches what the server sent.
             */
            public static class OrderCartListBean {

                /**
                 * The field name starts with uppercase letters, so a mapper that matches JSON keys
                 * to field names needs the key spelled the same way.
                 */
                private String BIPGoodsCode;
                private String typeName;
                /**
                 * minOrderNums and nums are plain ints; setNums accepts any value, so keeping nums
                 * at or above minOrderNums is up to the code that calls it.
                 */
                private int minOrderNums;
                /**
                 * Starts false unless the reply sets it, and setCheck changes only this object.
                 */
                private boolean check;
                private int nums;
                private double price;
                /**
                 * Never recomputed from price and nums here: with price 2.5 and nums 4 it does not
                 * become 10 unless setSubtotalMoney(10) is called, so after setNums or setPrice it
                 * holds whatever was last assigned.
                 */
                private double subtotalMoney;
                /**
                 * Comes from the reply or setCanDelete; this class stores it without acting on it.
                 */
                private boolean canDelete;
                private int goodsId;
                /**
                 * cartId, goodsId and priceId are int keys that stay 0 when absent.
                 */
                private int cartId;
                private int priceId;
                private String specDesc;
                private String categoryName;
                private String image;
                private String name;
                private String goodsCode;
                private String unitDesc;

                public String getBIPGoodsCode() {
                    return BIPGoodsCode;
                }

                public void setBIPGoodsCode(String BIPGoodsCode) {
                    this.BIPGoodsCode = BIPGoodsCode;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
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

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setSubtotalMoney(double subtotalMoney) {
                    this.subtotalMoney = subtotalMoney;
                }

                public boolean isCanDelete() {
                    return canDelete;
                }

                public void setCanDelete(boolean canDelete) {
                    this.canDelete = canDelete;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getCartId() {
                    return cartId;
                }

                public void setCartId(int cartId) {
                    this.cartId = cartId;
                }

                public int getPriceId() {
                    return priceId;
                }

                public void setPriceId(int priceId) {
                    this.priceId = priceId;
                }

                public String getSpecDesc() {
                    return specDesc;
                }

                public void setSpecDesc(String specDesc) {
                    this.specDesc = specDesc;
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

                public String getGoodsCode() {
                    return goodsCode;
                }

                public void setGoodsCode(String goodsCode) {
                    this.goodsCode = goodsCode;
                }

                public String getUnitDesc() {
                    return unitDesc;
                }

                public void setUnitDesc(String unitDesc) {
                    this.unitDesc = unitDesc;
                }
            }
        }
    }
}
