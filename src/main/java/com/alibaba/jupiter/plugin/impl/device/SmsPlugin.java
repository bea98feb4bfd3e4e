/*
 * Opens the device's messaging screen with a recipient and a message already filled in from the
 * page's "phoneNumber" and "text". Success is reported once that screen has been started, and any
 * exception goes back as a failure with its message.
 */
package com.alibaba.jupiter.plugin.impl.device;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 跳转至短信 <br/><br/>
 */
public class SmsPlugin extends EGApiPlugin {

    /**
     * 功能实现分发点
     * @param object
     *    参数描述:
     *         phoneNumber  String	     手机号码
     *         text         String       短信内容
     * @param callback
     */
    public void execute(JSONObject object, IJSCallback callback) {
        try {
            final String phoneNumber = object.getString("phoneNumber");
            String content = object.getString("text");
            // The "sms:" scheme with ACTION_VIEW opens a messaging app addressed to this number. A
            // missing number gives "sms:null".
            Uri smsToUri = Uri.parse("sms:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            // The "sms_body" extra fills in the message text. The message is not sent.
            intent.putExtra("sms_body", content);
            mContext.startActivity(intent);
            // Success only means the messaging screen was launched. Whether the user sends
            // anything is not reported back.
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }
}
