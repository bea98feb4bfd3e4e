/*
 * Immutable holder of a code, a message and a passTime string, all required and non-null.
 */
package com.alibaba.gov.android.library.demo.bean

data class PassTimeBean(val code: Int, val msg: String, val passTime: String)
