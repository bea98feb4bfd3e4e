/*
 * Immutable value holder of three strings: passId, pathArrivalStatus and roadId.
 */
package com.alibaba.gov.android.library.demo.bean

data class ExitNaviBean(val passId: String, val pathArrivalStatus: String, val roadId: String)
