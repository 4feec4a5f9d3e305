// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), native and not loadable here: a fix and its address parts (empty where unknown).
package com.tencent.map.geolocation;

import android.location.Address;

/**
 * A final class that only its own package can build, from an Android Address, unlike the Tencent
 * SDK, where TencentLocation is an interface the SDK implements.
 */
public final class TencentLocation {

    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final Address address;

    TencentLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return address == null ? "" : text(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
    }

    public String getDistrict() {
        return address == null ? "" : text(address.getSubLocality());
    }

    public String getStreet() {
        return address == null ? "" : text(address.getThoroughfare());
    }

    public String getStreetNo() {
        return address == null ? "" : text(address.getSubThoroughfare());
    }

    public String getName() {
        return address == null ? "" : text(address.getFeatureName());
    }

    public String getAddress() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? "" : text(address.getAddressLine(0));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        return "TencentLocation{latitude=" + latitude + ", longitude=" + longitude + ", address=" + getAddress() + "}";
    }
}
