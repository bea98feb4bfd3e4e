/*
 * Holds a vehicle id, plate type and trip endpoints, all non-null strings.
 */
package com.alibaba.gov.android.library.demo.bean

class ReqTrunkPathBean(
    val vhcId: String,
    val originPoint: String,
    val destinationPoint :String,
    val vhcPlateType: String)
