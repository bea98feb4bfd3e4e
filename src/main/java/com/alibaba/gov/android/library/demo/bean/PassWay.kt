/*
 * Immutable way-point record tied to a pass by passId; all ten fields are required non-null
 * strings, including the times and stayTimeLong.
 */
package com.alibaba.gov.android.library.demo.bean

data class PassWay(
    val createTime: String,
    val createBy: String,
    val updateTime: String,
    val updateBy: String,
    val delFlag: String,
    val id: String,
    val passId: String,
    val wayPoint: String,
    val wayName: String,
    val stayTimeLong: String
)
