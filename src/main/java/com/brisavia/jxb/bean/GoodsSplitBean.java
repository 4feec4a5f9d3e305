/*
 * Holds one goods line with four counts (residue, total, nums and setCount), a check flag, display
 * fields, spec values and a map from Integer keys to Integer counts. No count is derived from
 * another, and each changes only through its own setter. Most fields have both accessors; goodsId
 * can only be written, and unitDesc can only be read.
 */
package com.brisavia.jxb.bean;

import java.util.List;
import java.util.Map;

public class GoodsSplitBean {

    private int goodsId;
    /**
     * The class keeps no relation between residueCount, totalCount, nums and setCount; a caller
     * that changes one must update the others itself.
     */
    private int residueCount;
    private int totalCount;
    private int nums;
    private boolean check;
    private String goodsName;
    private List<SpecValuesBean> specValuesBeans;
    private String unitDesc;
    /**
     * price is a String here, so any arithmetic on it needs an explicit parse.
     */
    private String price;
    private String image;
    private int isCost;
    /**
     * The map is stored by reference, so later changes made by the caller or through
     * getAddressIdAndCountMap show in this bean, and it is null until set. Its values are boxed,
     * so get on a missing key returns null, and unboxing that to int throws a
     * NullPointerException.
     */
    private Map<Integer, Integer> addressIdAndCountMap;
    private int setCount;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<SpecValuesBean> getSpecValuesBeans() {
        return specValuesBeans;
    }

    public void setSpecValuesBeans(List<SpecValuesBean> specValuesBeans) {
        this.specValuesBeans = specValuesBeans;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsCost() {
        return isCost;
    }

    public void setIsCost(int isCost) {
        this.isCost = isCost;
    }

    public Map<Integer, Integer> getAddressIdAndCountMap() {
        return addressIdAndCountMap;
    }

    public void setAddressIdAndCountMap(Map<Integer, Integer> addressIdAndCountMap) {
        this.addressIdAndCountMap = addressIdAndCountMap;
    }

    public int getSetCount() {
        return setCount;
    }

    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    /**
     * type has a setter but no getter; value has both.
     */
    public static class SpecValuesBean {

        private String type;
        private String value;

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
