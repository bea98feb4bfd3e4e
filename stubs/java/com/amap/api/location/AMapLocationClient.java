// Stand-in for the AMap location SDK's AMapLocationClient (closed map SDK). The device stands at a
// fixed position: the system property "jwztc.amap.position" ("latitude,longitude"), else a point in
// Hangzhou. Fixes are reported on the main thread, once or every two seconds as the option says;
// the address fields come from the places the geocoder stand-in holds.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.StandInPlaces;

public class AMapLocationClient {
    public static final String POSITION_PROPERTY = "jwztc.amap.position";
    private static final String DEFAULT_POSITION = "30.2452,120.2105";
    private static final long INTERVAL_MILLIS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            String[] position = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION).split(",");
            AMapLocation location = new AMapLocation(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()));
            if (mOption.needAddress) {
                StandInPlaces.Place place = StandInPlaces.nearest(location.getLatitude(), location.getLongitude(), Float.MAX_VALUE);
                location.setPlace(place.address, place.province, place.city, place.cityCode, place.district, place.adCode);
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
            if (mOption.onceLocation) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };
}
