package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's text object. */
public class DDTextMessage {
    public String mText;
}
