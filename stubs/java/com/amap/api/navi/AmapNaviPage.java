// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
// The real page is the SDK's own navigation screen; here it is the engine's session with the caller's
// callback: it plans the route when asked, starts navigating and reports to the callback until exit.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private AMapNavi navi;
    private AmapNaviParams params;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        this.params = params;
        navi = AMapNavi.getInstance(context);
        navi.pageCallback = callback;
        if (params.isNeedCalculateRouteWhenPresent() || navi.getNaviPath() == null) {
            List<NaviPoi> ways = new ArrayList<>();
            if (params.getWays() != null) {
                for (Poi way : params.getWays()) {
                    ways.add(toNaviPoi(way));
                }
            }
            if (!navi.calculateDriveRoute(toNaviPoi(params.getStart()), toNaviPoi(params.getEnd()), ways,
                    params.getRouteStrategy())) {
                return;
            }
        }
        if (params.getPageType() == AmapPageType.NAVI) {
            navi.startNavi(1);
        }
    }

    public AmapNaviParams getParams() {
        return params;
    }

    /** Leaves the navigation page, as its back button does. */
    public void exitRouteActivity() {
        if (navi == null) {
            return;
        }
        navi.stopNavi();
        INaviInfoCallback callback = navi.pageCallback;
        navi.pageCallback = null;
        if (callback != null) {
            callback.onExitPage(0);
        }
    }

    private static NaviPoi toNaviPoi(Poi poi) {
        return poi == null ? null : new NaviPoi(poi.getName(), poi.getCoordinate(), poi.getPoiId());
    }
}
