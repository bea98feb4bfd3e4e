/*
 * Holds a Data value and a routing string; both properties stay reassignable after construction.
 */
package com.alibaba.gov.android.library.demo.bean

data class H5OnceMoreResponse(var data: Data, var routing: String) {
}
