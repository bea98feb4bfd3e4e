/*
 * Static hand-off slots: the map point and the page-status listener are stored here before the map
 * page opens, and the page reads them in onCreate. Values stay until they are overwritten, and a
 * null point leaves the page's labels untouched.
 */
package com.alibaba.gov.android.location.helper;

import com.alibaba.gov.android.api.location.MapPageStatusListener;
import com.alibaba.gov.android.api.location.MapParam;

/**
 * Hands the map service's parameters to the map page it opens.
 */
public class MapParamHelper {
    private static MapParam sMapParam;
    private static MapPageStatusListener sMapPageStatusListener;

    public static void setMapParam(MapParam param) {
        sMapParam = param;
    }

    public static MapParam getMapParam() {
        return sMapParam;
    }

    public static void setMapPageStatusListener(MapPageStatusListener listener) {
        sMapPageStatusListener = listener;
    }

    public static MapPageStatusListener getMapPageStatusListener() {
        return sMapPageStatusListener;
    }
}
