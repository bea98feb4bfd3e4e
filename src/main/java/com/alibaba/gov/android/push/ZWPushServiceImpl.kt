/*
 * Implements IPushService by passing the application to AliyunPush.initAliyunPush.
 */
package com.alibaba.gov.android.push

import android.app.Application

import com.alibaba.gov.android.api.push.IPushService

class ZWPushServiceImpl : IPushService{
    override fun initPush(context: Application) {
        AliyunPush.initAliyunPush(context)
    }
}
