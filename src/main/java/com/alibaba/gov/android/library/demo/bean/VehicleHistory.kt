/*
 * Wraps one VehicleInfo together with a numeric code and a message.
 */
package com.alibaba.gov.android.library.demo.bean

data class VehicleHistory(
    val code: Int,
    val msg: String,
    val vehicleInfo: VehicleInfo,
)
