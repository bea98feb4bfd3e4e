/*
 * Immutable data holder of seven non-null values, compared by value rather than identity.
 */
package com.alibaba.gov.android.library.demo.bean

data class H5ApplyResponse(val checan: Checan, val mpid: String, val routing: String, val vhcdata: Vhcdata,
    val roadId: String, val isTrailer: String, val vhcUdtypeNo: String) {
}
