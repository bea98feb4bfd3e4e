/*
 * Carries a route's origin, destination, adcodes, distance, duration, tolls, traffic lights and
 * polyline in one data class; roadNames is the only nullable field, and the other eighteen must be
 * non-null.
 */
package com.alibaba.gov.android.library.demo.bean

data class ReqBindRoadBean(
    val cityAdcodes: String,
    val cityNames: String,
    val destination: String,
    val destinationAdcode: String,
    val distance: Int,
    val duration: Int,
    val key: String,
    val origin: String,
    val originAdcode: String,
    val passId: String,
    val planningType: String,
    val polyline: String,
    val restriction: Int,
    val roadNames: String?,
    val strategy: String,
    val tollDistance: Int,
    val tolls: Int,
    val trafficLights: Int,
    val passTime: String
)
