/*
 * Models a reply carrying a numeric code, message, key, pass id and string list.
 */
package com.alibaba.gov.android.library.demo.bean

data class ResponseBean(
    val code: Int,
    val creCode: List<String>,
    val key: String,
    val msg: String,
    val passId: String
)
