/*
 * Carries the same ten fields as Checan; all are strings except plate_color, an Int.
 */
package com.alibaba.gov.android.library.demo.bean

data class GdParams(
    val axis: String,
    val emission: String,
    val height: String,
    val length: String,
    val load: String,
    val plate_color: Int,
    val size: String,
    val veh_type: String,
    val weight: String,
    val width: String

)
