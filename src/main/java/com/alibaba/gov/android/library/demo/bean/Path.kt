/*
 * Holds one route record as a data class with mutable properties, so equals, hashCode and copy
 * compare or clone all seventeen listed fields.
 */
package com.alibaba.gov.android.library.demo.bean

data class Path(
    var cityAdcodes: String? = null,
    var cityNames: String? = null,
    var destinationAdcode: String? = null,
    var distance: Int? = null,
    var duration: Int? = null,
    var originAdcode: String? = null,
    var passTime: String? = null,
    var polyline: String? = null,
    var polylineAll: String? = null,
    var restriction: Int? = null,
    var roadId: String,
    var roadNames: String? = null,
    var strategy: String? = null,
    var tollDistance: Int? = null,
    var tolls: Int? = null,
    var trafficLights: Int? = null,
    var tag: String? = null
)
