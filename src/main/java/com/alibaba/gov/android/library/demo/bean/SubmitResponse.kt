/*
 * Mutable submit result whose fields all default to null, allowing an empty instance to be filled
 * later with Path1 paths and PassWay entries.
 */
package com.alibaba.gov.android.library.demo.bean

data class SubmitResponse(
    var originName: String? = null,
    var passId: String? = null,
    var vhcPlateNumber: String? = null,
    var code: Int? = null,
    var destinationnName: String? = null,
    var msg: String? = null,
    var paths: MutableList<Path1>? = null,
    var wayList: MutableList<PassWay>? = null,
)
