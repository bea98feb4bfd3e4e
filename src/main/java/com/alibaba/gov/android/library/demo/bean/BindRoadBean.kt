/*
 * Mutable holder; every property is a var, so it can be reassigned after construction.
 */
package com.alibaba.gov.android.library.demo.bean

data class BindRoadBean(
    var code: Int? = null,
    var msg: String? = null,
    var orderId: String? = null,
    var routeID: String? = null,
    var destinationPoint: String,
    var originPoint: String,
    var mpID: String,
    var passId: String,
    var roadId :String
)
