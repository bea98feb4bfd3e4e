/*
 * Immutable pairing of one GdParams with one PassApply1; both are non-null.
 */
package com.alibaba.gov.android.library.demo.bean

data class ApplyBean(
    val gdParams: GdParams,
    val passApply: PassApply1
)
