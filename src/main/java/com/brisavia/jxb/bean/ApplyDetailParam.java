/*
 * Carries five int identifiers (recordId, planId, dealerId, customerId, importInfoId) in one
 * object; each starts at 0, and nothing links one id to another.
 */
package com.brisavia.jxb.bean;

public class ApplyDetailParam {

    private int recordId;
    private int planId;
    private int dealerId;
    private int customerId;
    private int importInfoId;

    /**
     * Each getter returns the stored field and each setter overwrites it with no range check, so
     * negative or zero ids pass through unchanged.
     */
    public int getImportInfoId() {
        return importInfoId;
    }

    public void setImportInfoId(int importInfoId) {
        this.importInfoId = importInfoId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
