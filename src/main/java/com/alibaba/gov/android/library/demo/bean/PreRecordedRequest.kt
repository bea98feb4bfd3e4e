/*
 * Bundles origin, destination, vehicle id, points and start angle as required strings, plus two
 * integer address types.
 */
package com.alibaba.gov.android.library.demo.bean

/**
 * Only wayList may be null, so a request can omit its PassbyWay list.
 */
data class PreRecordedRequest(
    val origin: String,
    val destination: String,
    val vhcId: String,
    val initDestinationPoint: String,
    val initOriginPoint: String,
    val startangle: String,
    val wayList: List<PassbyWay>?,
    val initOriginAddressType: Int,
    val initDestinationAddressType: Int
)
