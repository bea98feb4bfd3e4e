/*
 * Immutable pairing of a non-null passId with an integer cancelStatus.
 */
package com.alibaba.gov.android.library.demo.bean

data class CancelApplyBean(
    val passId: String,
    val cancelStatus: Int
)
