// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: the point of an address (latLng null when unknown).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Address2GeoResultObject extends BaseObject {

    public Address2GeoResult result;

    public static class Address2GeoResult {

        public LatLng latLng;
    }
}
