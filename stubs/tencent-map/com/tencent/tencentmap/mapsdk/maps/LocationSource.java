// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), native and not loadable here: where the my-location layer gets its position.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
