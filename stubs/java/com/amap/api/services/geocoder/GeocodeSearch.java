// Stand-in for the AMap search SDK's GeocodeSearch (closed map SDK): searches the places of
// StandInPlaces and answers on the main thread with AMap's success code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    /**
     * The context is ignored here, while the real SDK uses it to reach AMap's web search service.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> addresses = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.find(query.locationName, query.city)) {
            addresses.add(new GeocodeAddress(place));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(new GeocodeResult(addresses), CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * The point is used as given, because RegeocodeQuery drops the coordinate type that the real
     * SDK converts GPS points by.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final StandInPlaces.Place place = StandInPlaces.nearest(query.point.getLatitude(), query.point.getLongitude(), query.radius);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(place == null ? null : new RegeocodeAddress(place)), CODE_SUCCESS);
                }
            }
        });
    }
}
