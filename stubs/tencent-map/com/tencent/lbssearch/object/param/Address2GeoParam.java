// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: the address to look up.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {

    private final String address;

    public Address2GeoParam(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
