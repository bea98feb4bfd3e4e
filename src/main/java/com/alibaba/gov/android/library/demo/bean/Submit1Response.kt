/*
 * Pairs a status code and message with a non-null PassApply payload.
 */
package com.alibaba.gov.android.library.demo.bean

data class Submit1Response(
    val code: Int,
    val msg: String,
    val passApply: PassApply
)
