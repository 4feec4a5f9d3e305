// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), native and not loadable here: a plain view that draws the markers (their icons, or a dot) and my location around the camera's centre in Web Mercator, and hands a tapped marker to the map.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * Unlike the SDK's map view, which renders base-map tiles and answers pan and zoom gestures, this
 * stub paints a flat background with markers and a my-location dot, projecting by zoom alone and
 * ignoring tilt and bearing; a touch only picks the marker nearest where the finger lifts, within
 * 24 dp.
 */
public final class MapView extends View {

    private final TencentMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapView(Context context, TencentMap map) {
        super(context);
        this.map = map;
        setBackgroundColor(0xFFE8EEF0);
        map.setInvalidate(this::invalidate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMarkers()) {
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
        Location my = map.getMyLocation();
        if (my != null) {
            PointF p = toScreen(new LatLng(my.getLatitude(), my.getLongitude()));
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 6 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Marker hit = null;
            float best = 24 * getResources().getDisplayMetrics().density;
            for (Marker marker : map.getMarkers()) {
                PointF p = toScreen(marker.getPosition());
                float d = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
                if (d <= best) {
                    best = d;
                    hit = marker;
                }
            }
            if (hit != null) {
                map.onMarkerTapped(hit);
            }
        }
        return true;
    }

    private PointF toScreen(LatLng latLng) {
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) * getResources().getDisplayMetrics().density;
        LatLng centre = map.getCameraPosition().target;
        return new PointF((float) ((x(latLng) - x(centre)) * scale + getWidth() / 2f),
                (float) ((y(latLng) - y(centre)) * scale + getHeight() / 2f));
    }

    /** Web Mercator: x and y of a point on a world one unit wide. */
    static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
