// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), native and not loadable here: distances computed by Android's Location.
package com.tencent.map.geolocation;

import android.location.Location;

public final class TencentLocationUtils {

    private TencentLocationUtils() {
    }

    /** The distance in metres between two points given in degrees. */
    public static double distanceBetween(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }
}
