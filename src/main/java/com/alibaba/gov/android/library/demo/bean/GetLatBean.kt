/*
 * Holds a coordinate string fixed at construction and a nullable, reassignable address.
 */
package com.alibaba.gov.android.library.demo.bean

class GetLatBean(
    val getlat: String,/*经纬度*/
    var getAddress: String?/*地址*/
)
