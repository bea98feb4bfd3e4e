/*
 * Holds a person id and pass type, compared by identity only.
 */
package com.alibaba.gov.android.library.demo.bean

class ReqCheckVideo(
    val personId: String,
    val passType: String //车辆通行类型
)
