/*
 * Names one report by record, plan, dealer and customer ids; each is an int, so any id left unset
 * goes out as 0.
 */
package com.brisavia.jxb.bean;


public class ReportDetailParam {

    private int recordId;
    private int planId;
    private int dealerId;
    private int customerId;

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
