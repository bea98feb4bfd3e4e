/*
 * Groups pass, restriction, road and vehicle ids; passId and vhcId accept null.
 */
package com.alibaba.gov.android.library.demo.bean

data class ReqPassTime(
    val passId: String?,
    val restrictedType: String,
    val roadId: String,
    val vhcId: String?
)
