/*
 * Holds a year string and a dealer id for an account statement query; year can be set but not read
 * back, and an unset dealerId is 0.
 */
package com.brisavia.jxb.bean;

public class AccountStatementParam {

    private String year;
    private int dealerId;

    public void setYear(String year) {
        this.year = year;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
