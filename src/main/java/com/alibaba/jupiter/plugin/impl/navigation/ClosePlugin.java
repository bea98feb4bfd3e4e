/*
 * Asks whatever listens on the default EventBus to close the current page by posting a CLOSE event
 * with an empty payload, then reports success without waiting for any reply.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 该方法功能为：关闭当前页面
 */
public class ClosePlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject args, IJSCallback callback) {

        EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CLOSE, ""));

        callback.onSuccess();
    }
}
