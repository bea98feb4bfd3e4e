package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/** Stand-in for the DingTalk share SDK's API. */
public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(SendMessageToDD.Req req);

    /** Reads DingTalk's answer from the intent that started the app's callback screen. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
