/*
 * Plain class with three string fields; unlike a data class it gets no generated equals, hashCode
 * or toString.
 */
package com.alibaba.gov.android.library.demo.bean

class CarRequestBean (
        val isAsc: String,
        val limit: String,
        val offset: String
)
