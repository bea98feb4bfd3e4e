// Stand-in for the AMap 2D map SDK's LocationSource (closed map SDK): what feeds the map's location
// layer.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
