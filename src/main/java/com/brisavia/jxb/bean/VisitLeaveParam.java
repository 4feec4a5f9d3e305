/*
 * Records leaving a visit, keyed by visitLogId rather than by customer and task, with time as
 * text, an address, lon/lat and distince. All fields are set-only, and the doubles read 0.0 until
 * set.
 */
package com.brisavia.jxb.bean;

public class VisitLeaveParam {
    private int visitLogId;
    private String time;
    private String address;
    private double lon;
    private double lat;
    private double distince;

    public void setVisitLogId(int visitLogId) {
        this.visitLogId = visitLogId;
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

    public void setDistince(double distince) {
        this.distince = distince;
    }
}
