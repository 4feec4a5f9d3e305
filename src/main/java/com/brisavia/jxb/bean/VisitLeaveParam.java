package com.brisavia.jxb.bean;

public class VisitLeaveParam {
    private int visitLogId;
    private String time;
    private String address;
    private double lon;
    private double lat;
    private double distince;

    public int getVisitLogId() {
        return visitLogId;
    }

    public void setVisitLogId(int visitLogId) {
        this.visitLogId = visitLogId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getDistince() {
        return distince;
    }

    public void setDistince(double distince) {
        this.distince = distince;
    }
}
