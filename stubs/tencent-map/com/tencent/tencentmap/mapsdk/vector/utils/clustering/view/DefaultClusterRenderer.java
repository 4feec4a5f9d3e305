// Stand-in for the Tencent map SDK's clustering utilities (com.tencent.tencentmap.mapsdk.vector.utils), built on the native map and not loadable here: a cluster smaller than the minimum shows its items' own markers; a bigger one shows one marker at its centre labelled with its size (or its bucket, as 50+).
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK renderer, this stub works on the calling thread and without animation: each
 * render removes every marker it made before and adds new ones. It places a cluster at the plain
 * mean of its items' coordinates and shows it as a flat blue label.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private final Context context;
    private final TencentMap map;
    private final List<Marker> markers = new ArrayList<>();
    private int minClusterSize = 4;
    private int[] buckets = {10, 20, 50, 100, 200, 500, 1000};

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    public void setBuckets(int[] buckets) {
        this.buckets = buckets;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    public void render(List<List<T>> clusters) {
        clear();
        for (List<T> cluster : clusters) {
            if (cluster.size() < minClusterSize) {
                for (T item : cluster) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    markers.add(map.addMarker(options));
                }
            } else {
                double lat = 0;
                double lng = 0;
                for (T item : cluster) {
                    lat += item.getPosition().latitude / cluster.size();
                    lng += item.getPosition().longitude / cluster.size();
                }
                TextView label = new TextView(context);
                label.setText(bucketText(cluster.size()));
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                label.setBackgroundColor(0xFF3B7CFF);
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                label.setPadding(pad, pad, pad, pad);
                IconGenerator generator = new IconGenerator(context);
                generator.setContentView(label);
                markers.add(map.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon()))));
            }
        }
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private String bucketText(int size) {
        if (size < buckets[0]) {
            return String.valueOf(size);
        }
        int bucket = buckets[0];
        for (int b : buckets) {
            if (size >= b) {
                bucket = b;
            }
        }
        return bucket + "+";
    }
}
