/*
 * Carries one receiving address for a dealer: recipient name and phone, province, city, area,
 * street detail and an isDefault int. Every field is write-only through setters, and nothing
 * checks the phone format or the region names.
 */
package com.brisavia.jxb.bean;

public class AddAddressParam {

    /**
     * Stays 0 unless setAddressId is called, since an int has no null.
     */
    private int addressId;
    private String receiveMan;
    private String receivePhone;
    private int dealerId;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    /**
     * An int rather than a boolean, so any value, not only 0 and 1, passes through unchecked.
     */
    private int isDefault;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setReceiveMan(String receiveMan) {
        this.receiveMan = receiveMan;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
