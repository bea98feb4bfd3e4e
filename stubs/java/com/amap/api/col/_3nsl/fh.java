// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// fh: the location client; it takes fixes from the system's GPS provider at the option's interval.
package com.amap.api.col._3nsl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;

public class fh {
    private final LocationManager manager;
    private Inner_3dMap_locationListener listener;
    private Inner_3dMap_locationOption option = new Inner_3dMap_locationOption();
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Inner_3dMap_locationListener target = listener;
            if (target != null) {
                target.onLocationChanged(new Inner_3dMap_location(location));
            }
            if (option.isOnceLocation()) {
                b();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public fh(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void a(Inner_3dMap_locationListener listener) {
        this.listener = listener;
    }

    public void a(Inner_3dMap_locationOption option) {
        this.option = option;
    }

    /** Starts taking fixes. */
    @SuppressWarnings("MissingPermission")
    public void a() {
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, systemListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Inner_3dMap_locationListener target = listener;
            if (target != null) {
                target.onLocationChanged(new Inner_3dMap_location(12, e.getMessage()));
            }
        }
    }

    /** Stops taking fixes. */
    public void b() {
        manager.removeUpdates(systemListener);
    }

    public void d() {
        b();
        listener = null;
    }
}
