package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's answer: 0 shared, else failed with mErrStr. */
public class BaseResp {
    public int mErrCode;
    public String mErrStr;
}
