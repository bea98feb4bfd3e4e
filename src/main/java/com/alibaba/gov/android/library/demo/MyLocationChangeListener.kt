/*
 * A singleton AMap listener whose only callback has an empty body, so location updates arrive and
 * are dropped.
 */
package com.alibaba.gov.android.library.demo

import android.location.Location

import com.amap.api.maps.AMap

object MyLocationChangeListener : AMap.OnMyLocationChangeListener {
    override fun onMyLocationChange(location: Location?) {
        // Location changes are intentionally ignored.
    }
}
