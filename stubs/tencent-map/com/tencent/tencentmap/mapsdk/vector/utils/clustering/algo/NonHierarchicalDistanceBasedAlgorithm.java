// Stand-in for the Tencent map SDK's clustering utilities (com.tencent.tencentmap.mapsdk.vector.utils), built on the native map and not loadable here: each item not yet taken gathers the others within the maximum distance (in dp at the zoom, Web Mercator) into its cluster.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {

    private int maxDistance = 100;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
    }

    public void setMaxDistanceAtZoom(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public List<List<T>> getClusters(List<T> items, float zoom) {
        double span = maxDistance / (256 * Math.pow(2, zoom));
        List<List<T>> clusters = new ArrayList<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.remove(0);
            List<T> cluster = new ArrayList<>();
            cluster.add(first);
            for (int i = left.size() - 1; i >= 0; i--) {
                T item = left.get(i);
                if (Math.abs(x(item.getPosition()) - x(first.getPosition())) <= span
                        && Math.abs(y(item.getPosition()) - y(first.getPosition())) <= span) {
                    cluster.add(left.remove(i));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
