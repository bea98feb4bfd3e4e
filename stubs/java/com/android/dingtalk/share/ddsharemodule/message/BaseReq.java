package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's request base. */
public class BaseReq {
}
