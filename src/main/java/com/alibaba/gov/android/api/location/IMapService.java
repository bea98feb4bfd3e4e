/*
 * Opens a map page at the titled point in MapParam and can move it later with updateMap. The
 * listener variants report when the page opens and closes.
 */
package com.alibaba.gov.android.api.location;

import android.app.Activity;

public interface IMapService {
    void openMap(Activity activity, MapParam param);

    void openMap(Activity activity, MapParam param, MapPageStatusListener listener);

    void openMapWithoutPermissionRequest(Activity activity, MapParam param);

    void openMapWithoutPermissionRequest(Activity activity, MapParam param, MapPageStatusListener listener);

    void updateMap(MapParam param);
}
