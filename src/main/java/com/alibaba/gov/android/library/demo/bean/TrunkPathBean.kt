/*
 * Immutable code and message paired with a read-only list of Path.
 */
package com.alibaba.gov.android.library.demo.bean

data class TrunkPathBean(
    val code: Int,
    val msg: String,
    val paths: List<Path>
)
