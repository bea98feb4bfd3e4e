/*
 * Immutable response holder with an integer code, a message and a non-null list of ApplyBean
 * entries.
 */
package com.alibaba.gov.android.library.demo.bean

data class ApplyResponseData(
    val code: Int,
    val msg: String,
    val list: List<ApplyBean>
)
