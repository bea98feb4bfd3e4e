/*
 * Holds a single immutable passId value for a submit call.
 */
package com.alibaba.gov.android.library.demo.bean

data class SubmitRequest (
    val passId :String
)
