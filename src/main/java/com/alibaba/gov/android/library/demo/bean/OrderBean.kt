/*
 * Immutable holder of twelve fields; only passId accepts null, startangle alone is a Float, and
 * the rest are strings.
 */
package com.alibaba.gov.android.library.demo.bean

data class OrderBean(val destination: String, val destinationPoint: String, val isPreview: String, val origin: String,
    val originPoint: String, val passId: String?, val passMainType: String, val planningType: String,
    val restrictedType: String, val vhcPlateNumber: String, val vhcPlateType: String, val startangle: Float) {
}
