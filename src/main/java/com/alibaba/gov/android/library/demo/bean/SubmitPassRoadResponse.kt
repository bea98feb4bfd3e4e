/*
 * Read-only pass-road submission result: code, message, origin and destination points,
 * identifiers, plate number and nested GdParams1.
 */
package com.alibaba.gov.android.library.demo.bean

data class SubmitPassRoadResponse(
    val code: Int,
    val destinationPoint: String,
    val gdParams: GdParams1,
    val mpID: String,
    val msg: String,
    val orderId: String,
    val originPoint: String,
    val routeID: String,
    val vhcId: String,
    val vhcPlateNumber: String
)
