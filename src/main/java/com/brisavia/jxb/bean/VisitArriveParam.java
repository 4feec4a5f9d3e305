/*
 * Records an arrival at a customer: who, when (time kept as a String), where (as address text and
 * lon/lat doubles), the task, and distince. Every field can only be set. Unset doubles read 0.0,
 * so a missing position looks the same as 0,0.
 */
package com.brisavia.jxb.bean;

public class VisitArriveParam {
    private String customerId;
    private int customerType;
    private String time;
    private String address;
    private double lon;
    private double lat;
    private int taskId;
    private double distince;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setDistince(double distince) {
        this.distince = distince;
    }
}
