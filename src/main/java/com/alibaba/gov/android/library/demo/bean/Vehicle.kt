/*
 * Immutable record of one vehicle's ownership, plate, inspection and size details; each of its
 * twenty-one constructor values is required, with no defaults.
 */
package com.alibaba.gov.android.library.demo.bean

/**
 * Every property is a non-null String except vhcLength, which is a Double, so flags such as
 * bindFlag and isTrailer stay text; data class equality, hashCode and copy span all fields.
 */
data class Vehicle(
    val bindFlag: String,
    /**
     * 车检日期
     */
    val checkDate: String,
    /**
     * 创建人身份证
     */
    val driverIdentCode: String,
    /**
     * 创建人姓名
     */
    val driverName: String,
    val id: String,
    //挂车标识
    val isTrailer: String,
    /**
     * 车主姓名
     */
    val ownerName: String,
    /**
     * 当前法人基表的 id
     */
    val personId: String,
    /**
     * 车高
     */
    val vhcHeight: String,
    /**
     * 车号
     */
    val vhcId: String,
    /**
     * 车长
     */
    val vhcLength: Double,
    /**
     * 车载重量
     */
    val vhcLoad: String,
    /**
     * 车辆大类
     */
    val vhcMainType: String,
    /**
     * 车牌号
     */
    val vhcPlateNumber: String,
    /**
     * 车牌颜色
     */
    val vhcPlateType: String,
    /**
     * 车辆状态
     */
    val vhcState: String,
    /**
     * 车辆类型
     */
    val vhcType: String,
    /**
     * 车辆类型2
     */
    val vhcType2: String,
    val vhcUdtypeNo: String,
    /**
     * 车宽
     */
    val vhcWidth: String,
    /**
     * 车辆总质量
     */
    val vhcTotallLoad: String,
)
