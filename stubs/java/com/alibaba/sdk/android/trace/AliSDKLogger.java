// Stand-in for the account SDK kernel's logger.
package com.alibaba.sdk.android.trace;

import android.util.Log;

import com.alibaba.sdk.android.message.Message;

public class AliSDKLogger {
    public static void log(String tag, Message message) {
        Log.w(tag, message.code + " " + message.message);
    }
}
