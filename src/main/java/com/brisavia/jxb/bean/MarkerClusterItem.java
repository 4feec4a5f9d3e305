/*
 * Exposes a latitude and longitude as a ClusterItem for the Tencent map clustering utilities; the
 * LatLng is built once in the constructor, and getPosition returns that same final instance on
 * every call.
 */
package com.brisavia.jxb.bean;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class MarkerClusterItem implements ClusterItem {

    private final LatLng mLatLng;

    public MarkerClusterItem(double lat, double lng) {
        mLatLng = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }
}
