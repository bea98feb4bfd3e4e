package com.alibaba.gov.android.library.demo.bean

/*车辆参数*/
data class Checan(
    val axis: String,/*轴数*/
    val emission: String,/*车辆排放类型*/

    val height: String,/*高*/
    val length: String,/*长*/
    val load: String,/*载重*/
    val plate_color: Int,/*车牌颜色*/
    val size: String,/*外廓尺寸*/

    val veh_type: String,/*	车辆类型*/
    val weight: String,/*车辆重量*/
    val width: String,/*宽*/

)
