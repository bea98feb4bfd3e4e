/*
 * Each call creates a new location client of the map SDK and starts a one-shot, high-accuracy
 * request with address lookup turned on. The first result goes to the listener.
 */
package com.alibaba.gov.android.sitemid.helper;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One location fix with its address (province, city, district, area code) from the map SDK.
 */
public class SiteLocationHelper {
    private static final SiteLocationHelper INSTANCE = new SiteLocationHelper();

    public static SiteLocationHelper getInstance() {
        return INSTANCE;
    }

    public void startLocation(final OnLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(ApplicationAgent.getApplication());
        client.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setOnceLocation(true)
                .setNeedAddress(true));
        client.setLocationListener(location -> {
            // The client is stopped before the callback, so each startLocation call delivers one
            // result.
            client.stopLocation();
            listener.onLocated(location);
        });
        // The listener is set before starting, so the first result cannot arrive without it.
        client.startLocation();
    }

    public interface OnLocationListener {
        void onLocated(AMapLocation location);
    }
}
