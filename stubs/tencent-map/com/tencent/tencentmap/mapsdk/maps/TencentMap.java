// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), native and not loadable here: the map's state (camera, markers, my location) and its listeners; MapView draws it.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the map's state in plain Java for MapView to draw, with no native engine behind it. The
 * load callbacks run once, when a task posted on attaching the view runs, not after any map data
 * arrives as in the SDK. A callback added after that runs at once, and none run after destroy.
 */
public final class TencentMap {

    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMapLoadedCallback> loadedCallbacks = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private LocationSource locationSource;
    private Location myLocation;
    private boolean loaded;
    private boolean destroyed;
    private Runnable invalidate = () -> { };

    TencentMap() {
    }

    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallbacks.add(callback);
        if (loaded) {
            callback.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** The stand-in draws no compass, so the listener is never told. */
    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                invalidate.run();
            });
        } else {
            locationSource.deactivate();
            myLocation = null;
            invalidate.run();
        }
    }

    /** Moves at once and tells the camera listener the move has finished. */
    public void moveCamera(CameraUpdate update) {
        camera = update.position != null ? update.position
                : new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing);
        invalidate.run();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            onCameraChangeListener.onCameraChangeFinished(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::removeMarker);
        markers.add(marker);
        invalidate.run();
        return marker;
    }

    private void removeMarker(Marker marker) {
        markers.remove(marker);
        invalidate.run();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    List<Marker> getMarkers() {
        return markers;
    }

    Location getMyLocation() {
        return myLocation;
    }

    void setInvalidate(Runnable invalidate) {
        this.invalidate = invalidate;
    }

    void onLoaded() {
        if (!loaded && !destroyed) {
            loaded = true;
            for (OnMapLoadedCallback callback : new ArrayList<>(loadedCallbacks)) {
                callback.onMapLoaded();
            }
        }
    }

    void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(marker);
        }
    }

    void destroy() {
        destroyed = true;
        invalidate = () -> { };
    }

    public interface OnMapLoadedCallback {

        void onMapLoaded();
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnCompassClickedListener {

        void onCompassClicked();
    }

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }
}
