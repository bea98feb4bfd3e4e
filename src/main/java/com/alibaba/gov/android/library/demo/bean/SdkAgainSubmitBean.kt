/*
 * Carries one route record as an immutable value, and the data class generates equals, hashCode,
 * copy and component functions over all fourteen constructor fields.
 */
package com.alibaba.gov.android.library.demo.bean

/**
 * Every field is a non-null String, so callers must convert numeric-looking values such as
 * duration or tolls before doing arithmetic.
 */
data class SdkAgainSubmitBean(val origin: String,
                              val originPoint: String,
                              val destination: String,
                              val destinationPoint: String,
                              val passId: String,
                              val startangle: String,
                              val disance: String,
                              val duration: String,
                              val tolls: String,
                              val trafficLights: String,
                              val roadNames: String,
                              val polyline:String,
                              val routeId: String,
                              val cityAdcodes: String,
                              ) {
}
