// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), native and not loadable here: a marker on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Consumer<Marker> remover;

    /** Made by TencentMap.addMarker, which passes how it takes the marker off again. */
    public Marker(MarkerOptions options, Consumer<Marker> remover) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.remover = remover;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        remover.accept(this);
    }
}
