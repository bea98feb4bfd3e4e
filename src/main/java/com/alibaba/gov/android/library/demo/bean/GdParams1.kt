package com.alibaba.gov.android.library.demo.bean

/*高速通行 参数*/
data class GdParams1(
    val axis: String,/*轴数*/
    val emission: String,/*车辆排放类型*/
    val end_name: String,/*	终点名称*/
    val end_point: String,/*终点坐标*/
    val height: String,/*高*/
    val length: String,/*长*/
    val load: String,/*载重*/
    val mpid: String,/*拟定通行计划id*/
    val plate: String,/*	车牌*/
    val plate_color: Int,/*车牌颜色*/
    val size: String,/*外廓尺寸*/

    val veh_type: String,/*	车辆类型*/
    val weight: String,/*车辆重量*/
    val width: String,/*宽*/

)
