/*
 * Pairs a status code and message with a ParamValue payload, all non-null.
 */
package com.alibaba.gov.android.library.demo.bean

data class SpeakVoice(
    val code: Int,
    val msg: String,
    val paramValue: ParamValue
)
