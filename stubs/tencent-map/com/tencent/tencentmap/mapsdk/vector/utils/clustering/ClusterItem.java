// Stand-in for the Tencent map SDK's clustering utilities (com.tencent.tencentmap.mapsdk.vector.utils), built on the native map and not loadable here: a point that can join a cluster.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();
}
