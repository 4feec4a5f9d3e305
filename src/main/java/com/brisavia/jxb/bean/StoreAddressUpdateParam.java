/*
 * Carries a shop's new address text with its lat and lon; the shop id is a String, and unset
 * coordinates stay 0.0.
 */
package com.brisavia.jxb.bean;

public class StoreAddressUpdateParam {
    private String shopId;
    private String addressDeatails;
    private double lat;
    private double lon;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setAddressDeatails(String addressDeatails) {
        this.addressDeatails = addressDeatails;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
