/*
 * Names a pass, a road and a current point, all as non-null strings.
 */
package com.alibaba.gov.android.library.demo.bean

data class SubmitPassRoadRequest(
    val passId: String,
    val roadId: String,
    val currentPoint: String
)
