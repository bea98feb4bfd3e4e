/*
 * Plain class holding one vehicle type string, without data-class equality.
 */
package com.alibaba.gov.android.library.demo.bean

class VhcMainType(
    // 车辆类型
    val vhcMainType: String,
)
