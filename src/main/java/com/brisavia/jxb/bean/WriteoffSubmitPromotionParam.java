/*
 * Data holder for submitting a promotion write-off, with the same id, state, photo and attachment
 * fields as WriteOffSubmitParam plus six expense and tax amounts and a list of per-record entries.
 * The class only stores values: no amount is summed, rounded or checked against another. Any
 * relation between taxPoint, taxation and the expenses must be kept by whoever fills it in. Unset
 * doubles stay 0.0 and unset lists stay null.
 */
package com.brisavia.jxb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WriteoffSubmitPromotionParam {

    private int writeoffId;
    private int planId;
    private int state;
    /**
     * These amounts are doubles, so arithmetic on them follows binary floating point; for example
     * 0.1 + 0.2 gives 0.30000000000000004 when turned into text.
     */
    private double publicExpenses;
    private double incidental;
    private double storageExpenses;
    private double otherExpenses;
    private double taxPoint;
    private double taxation;
    private List<String> photos;
    private List<String> annexs;
    /**
     * Gson writes and reads this list under the key PromotionWriteoffInfoList with a capital P,
     * not under the field name. Renaming the field leaves the JSON key unchanged, while editing
     * the annotation changes the key in the JSON.
     */
    @SerializedName("PromotionWriteoffInfoList")
    private List<PromotionWriteoffInfoListBean> promotionWriteoffInfoList;

    public int getWriteoffId() {
        return writeoffId;
    }

    public void setWriteoffId(int writeoffId) {
        this.writeoffId = writeoffId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getAnnexs() {
        return annexs;
    }

    public void setAnnexs(List<String> annexs) {
        this.annexs = annexs;
    }

    public double getPublicExpenses() {
        return publicExpenses;
    }

    public void setPublicExpenses(double publicExpenses) {
        this.publicExpenses = publicExpenses;
    }

    public double getIncidental() {
        return incidental;
    }

    public void setIncidental(double incidental) {
        this.incidental = incidental;
    }

    public double getStorageExpenses() {
        return storageExpenses;
    }

    public void setStorageExpenses(double storageExpenses) {
        this.storageExpenses = storageExpenses;
    }

    public double getOtherExpenses() {
        return otherExpenses;
    }

    public void setOtherExpenses(double otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    public double getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(double taxPoint) {
        this.taxPoint = taxPoint;
    }

    public double getTaxation() {
        return taxation;
    }

    public void setTaxation(double taxation) {
        this.taxation = taxation;
    }

    public List<PromotionWriteoffInfoListBean> getPromotionWriteoffInfoList() {
        return promotionWriteoffInfoList;
    }

    public void setPromotionWriteoffInfoList(List<PromotionWriteoffInfoListBean> promotionWriteoffInfoList) {
        this.promotionWriteoffInfoList = promotionWriteoffInfoList;
    }

    /**
     * One entry per record. Here recordId is an int and sjsqAmount a double, whereas
     * WriteOffSubmitParam's entry holds both as strings, so the two entry types cannot be filled
     * from the same source values without conversion.
     */
    public static class PromotionWriteoffInfoListBean {

        private int recordId;
        private int shopId;
        private double sjsqAmount;
        private double verificationAmount;
        private int planId;
        private String sjsqRemarks;

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public double getVerificationAmount() {
            return verificationAmount;
        }

        public void setVerificationAmount(double verificationAmount) {
            this.verificationAmount = verificationAmount;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public double getSjsqAmount() {
            return sjsqAmount;
        }

        public void setSjsqAmount(double sjsqAmount) {
            this.sjsqAmount = sjsqAmount;
        }

        public String getSjsqRemarks() {
            return sjsqRemarks;
        }

        public void setSjsqRemarks(String sjsqRemarks) {
            this.sjsqRemarks = sjsqRemarks;
        }
    }
}
