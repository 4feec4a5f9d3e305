/*
 * Plain data holder for submitting a write-off. The top level carries the write-off id, plan id,
 * state, and lists of photo and attachment strings. Each WriteoffInfoListBean entry carries one
 * record's shop, amount and plan values. Nothing here validates or derives a value: every getter
 * returns exactly what its setter stored, and unset lists stay null while unset numbers stay 0.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class WriteOffSubmitParam {

    private int writeoffId;
    private int planId;
    private int state;
    /**
     * Photo and attachment entries are kept as plain strings, and the class neither checks their
     * form nor removes duplicates.
     */
    private List<String> photos;
    private List<String> annexs;
    private List<WriteoffInfoListBean> writeoffInfoList;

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

    public List<WriteoffInfoListBean> getWriteoffInfoList() {
        return writeoffInfoList;
    }

    public void setWriteoffInfoList(List<WriteoffInfoListBean> writeoffInfoList) {
        this.writeoffInfoList = writeoffInfoList;
    }

    /**
     * One entry per record; its planId is a separate field from the outer planId, and nothing here
     * keeps the two equal.
     */
    public static class WriteoffInfoListBean {

        private String recordId;
        private int shopId;
        private double verificationAmount;
        private int planId;
        /**
         * Unlike the promotion variant's entry, both sjsq fields here are strings, so the amount
         * travels as text rather than as a number; recordId is likewise a String.
         */
        private String sjsqRemarks;
        private String sjsqAmount;

        public String getSjsqRemarks() {
            return sjsqRemarks;
        }

        public void setSjsqRemarks(String sjsqRemarks) {
            this.sjsqRemarks = sjsqRemarks;
        }

        public String getSjsqAmount() {
            return sjsqAmount;
        }

        public void setSjsqAmount(String sjsqAmount) {
            this.sjsqAmount = sjsqAmount;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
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
    }
}
