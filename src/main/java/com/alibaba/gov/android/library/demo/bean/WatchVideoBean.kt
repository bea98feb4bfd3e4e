/*
 * Data class carrying an integer code, a view flag, a message and a count.
 */
package com.alibaba.gov.android.library.demo.bean

data class WatchVideoBean(val code:Int,val isView:Boolean,val msg:String,val times:Int)
