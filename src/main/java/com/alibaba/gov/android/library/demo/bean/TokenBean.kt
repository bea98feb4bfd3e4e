/*
 * Immutable code and message paired with a personId and token.
 */
package com.alibaba.gov.android.library.demo.bean

data class TokenBean(
    val code: Int,
    val msg: String,
    val personId: String,
    val token: String
)
