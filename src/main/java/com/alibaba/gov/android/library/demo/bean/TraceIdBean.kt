/*
 * Immutable code and message paired with a single tId value.
 */
package com.alibaba.gov.android.library.demo.bean

data class TraceIdBean(
    val code: Int,
    val msg: String,
    val tId: String
)
