/*
 * Immutable value holding origin, destination, their points, a nullable passId and a float
 * startangle.
 */
package com.alibaba.gov.android.library.demo.bean

data class AgainSubmitBean(
    val destination: String,
    val destinationPoint: String,
    val origin: String,
    val originPoint: String,
    val passId: String?,
    val startangle: Float
)
