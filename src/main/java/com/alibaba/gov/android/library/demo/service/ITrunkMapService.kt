/*
 * Contract for opening a screen from a caller-supplied Android Context.
 */
package com.alibaba.gov.android.library.demo.service

import android.content.Context

interface ITrunkMapService {
    fun open(context:Context)
}
