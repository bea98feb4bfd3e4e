/*
 * Keeps a single progress dialog in a static field that it shares with HidePreloaderPlugin.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 显示加载框 {text}; hidePreloader closes it.
 */
public class ShowPreloaderPlugin extends EGApiPlugin {
    /**
     * At most one exists at a time, because execute hides the previous dialog before creating a
     * new one.
     */
    static ProgressDialog sPreloader;

    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        HidePreloaderPlugin.hide();
        String text = param.getString("text");
        sPreloader = new ProgressDialog(mContext);
        sPreloader.setMessage(TextUtils.isEmpty(text) ? "加载中..." : text);
        // Not cancellable, so the user cannot close it.
        sPreloader.setCancelable(false);
        sPreloader.show();
        callback.onSuccess();
    }
}
