/*
 * Carries a message, an integer code and a passId, all required and non-null.
 */
package com.alibaba.gov.android.library.demo.bean

data class PreRecordResponse(
    val msg: String,
    val code: Int,
    val passId: String
)
