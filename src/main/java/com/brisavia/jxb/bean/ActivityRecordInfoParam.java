/*
 * Identifies one activity record by four ints (customer, dealer, record and plan ids), each
 * write-only and 0 until its setter is called.
 */
package com.brisavia.jxb.bean;


public class ActivityRecordInfoParam {

    private int customerId;
    private int dealerId;
    private int recordId;
    private int planId;

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
