// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), native and not loadable here: the device's own last known fix from Android's LocationManager (the freshest of its providers), its address from Android's Geocoder, handed to the listener on the given looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public final class TencentLocationManager {

    private static final int ERROR_UNKNOWN = 404;

    private static boolean userAgreePrivacy;
    private static TencentLocationManager instance;

    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** One fix for the listener; answers 0, or 1 while the user has not agreed to the privacy terms. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        if (!userAgreePrivacy) {
            return 1;
        }
        // The freshest cached fix that any enabled provider holds is used however old it is, while
        // the real SDK runs a new positioning for this call.
        Location fix = lastKnownFix();
        TencentLocation location = fix == null ? new TencentLocation(0, 0, null)
                : new TencentLocation(fix.getLatitude(), fix.getLongitude(), address(fix));
        int error = fix == null ? ERROR_UNKNOWN : TencentLocation.ERROR_OK;
        String reason = fix == null ? "no location fix" : "OK";
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> listener.onLocationChanged(location, error, reason));
        return 0;
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private Address address(Location fix) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
