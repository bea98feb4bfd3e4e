/*
 * Told when the map page from IMapService opens and when it closes.
 */
package com.alibaba.gov.android.api.location;

public interface MapPageStatusListener {
    void onMapPageOpened();

    void onMapPageClosed();
}
