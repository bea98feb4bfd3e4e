/*
 * Holds a bind result: a message, a numeric code, a route ID and an order ID.
 */
package com.cynoto.mylibrary.bean

data class BindPassRoadResult(
        val msg: String,
        val code: Int,
        val routeID: String,
        val orderId: String
)
