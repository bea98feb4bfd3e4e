/*
 * Holds a pass id, plate number and road id, each nullable.
 */
package com.alibaba.gov.android.library.demo.bean

class ReqTraceBean(val passId: String?,val vhcPlateNumber: String?,val roadId :String?)
