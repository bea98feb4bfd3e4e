/*
 * Posts a set-title event tagged with EGPluginManager.sCurrentPageId, the page on top, and answers
 * success as soon as the event is posted.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置标题 {title}
 */
public class SetTitlePlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        String title = param.getString("title");
        // Only null is rejected; an empty string passes and is posted as it is.
        if (title == null) {
            callback.onFailure(2, "参数错误: title");
            return;
        }
        EventBus.getDefault().post(new JupiterEvent(JupiterEvent.SET_TITLE, EGPluginManager.sCurrentPageId, title));
        callback.onSuccess();
    }
}
