/*
 * Holds one route record as nullable text fields, each defaulting to null, so any subset can be
 * passed by name and the rest stay null.
 */
package com.alibaba.gov.android.library.demo.bean

/**
 * roadId is the only var, so it alone can be reassigned after construction; equals, hashCode and
 * copy cover all twenty-two fields, and numeric-looking values stay strings for callers to parse.
 */
data class Path1(
    val cityAdcodes: String? = null,
    val cityNames: String? = null,
    val destination: String? = null,
    val destinationAdcode: String? = null,
    val distance: String? = null,
    val duration: String? = null,
    val originAdcode: String? = null,
    val origin: String? = null,
    val passId: String? = null,
    val passTime: String? = null,
    val pathGenerateTime: String? = null,
    val polyline: String? = null,
    val polylineAll: String? = null,
    val restriction: String? = null,
    var roadId: String? = null,
    val roadNames: String? = null,
    val strategy: String? = null,
    val tag: String? = null,
    val tollDistance: String? = null,
    val tolls: String? = null,
    val trafficLights: String? = null,
    val yawingPoint: String? = null
)
