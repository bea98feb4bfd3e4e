/*
 * Immutable holder of four non-null strings, compared by value through generated equals.
 */
package com.alibaba.gov.android.library.demo.bean

data class ParamValue(val offWayVoice: String, val startNavigation: String, val turnRightVoice: String,
    val notAllowApplyNotice: String) {
}
