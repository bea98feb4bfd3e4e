package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

/** Stand-in for the DingTalk share SDK's media message. */
public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    public Bitmap mThumb;
    public String mThumbUrl;

    public void setThumbImage(Bitmap thumb) {
        mThumb = thumb;
    }
}
