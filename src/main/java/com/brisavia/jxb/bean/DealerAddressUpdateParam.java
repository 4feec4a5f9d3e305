/*
 * Updates a dealer's address text and coordinates; lat and lon are doubles that default to 0.0, so
 * unset coordinates read as zero rather than as missing.
 */
package com.brisavia.jxb.bean;

public class DealerAddressUpdateParam {
    private String dealerId;
    private String enterpriseAddress;
    private double lat;
    private double lon;

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
