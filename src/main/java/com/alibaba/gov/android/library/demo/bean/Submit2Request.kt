/*
 * Only contractImgUrls and yawingPoint may be null; the other three fields are required.
 */
package com.alibaba.gov.android.library.demo.bean

data class Submit2Request(
    val contractImgUrls: List<String>?,
    val passId: String,
    val roadId: String,
    val yawingPoint: String?,
    val flagNewPassId: String
)
