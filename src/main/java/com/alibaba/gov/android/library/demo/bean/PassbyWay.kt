/*
 * Mutable way-point entry with a name, a point and a stay length, all optional and null by
 * default.
 */
package com.alibaba.gov.android.library.demo.bean

data class PassbyWay(
    var wayName: String? = null,
    var wayPoint: String? = null,
    var stayTimeLong: String? = null
)
