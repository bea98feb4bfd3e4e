// Stand-in for the Aliyun push SDK's CPushMessage (closed push SDK): a pass-through message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String mMessageId, mAppId, mTitle, mContent;

    public CPushMessage(String messageId, String appId, String title, String content) {
        mMessageId = messageId;
        mAppId = appId;
        mTitle = title;
        mContent = content;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
