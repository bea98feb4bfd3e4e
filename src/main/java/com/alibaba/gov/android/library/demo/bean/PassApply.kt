/*
 * Mutable holder for a pass application: passId, paths and vhcPlateNumber have no defaults and
 * must be given, while every other field may stay null.
 */
package com.alibaba.gov.android.library.demo.bean

data class PassApply(
    var destination: String? = null,
    var destinationPoint: String? = null,
    var flagNewPassId:String? = null,
    var origin: String? = null,
    var originPoint: String? = null,
    var passId: String,
    var passMainType: String? = null,
    var paths: List<Path>,
    var planningType: String? = null,
    var restrictedType: String? = null,
    var transactionCode: String? = null,
    var vhcId: String? = null,
    var vhcPlateNumber: String
)
