/*
 * Gives a random UUID that is created on the first call, stored in default MMKV under "UUID" and
 * reused afterwards.
 */
package com.alibaba.gov.android.library.demo.utils

import com.tencent.mmkv.MMKV
import java.util.UUID

object Devices {
    fun getUUID():String{
        var uuid:String? = MMKV.defaultMMKV()!!.decodeString("UUID","")
        if(uuid.isNullOrEmpty()){
            uuid = UUID.randomUUID().toString();
            MMKV.defaultMMKV()!!.encode("UUID",uuid)
        }
        return uuid
    }
}
