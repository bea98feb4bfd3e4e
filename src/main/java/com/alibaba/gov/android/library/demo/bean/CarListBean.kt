package com.alibaba.gov.android.library.demo.bean

/**
 * A page of the driver's vehicles: rows from offset, at most limit of them, of total.
 */
data class CarListBean(
    val code: Int,
    val msg: String,
    val total: Int,
    val rows: List<Vehicle>?
)
