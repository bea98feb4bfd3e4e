/*
 * Shows a dialog that cannot be cancelled, so its single button is the only way to close it.
 * Success is answered only when that button is pressed.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 警告框 {title, message, buttonName}: answers when the button is pressed.
 */
public class AlertPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        // An empty or missing name falls back to 确定.
        String button = param.getString("buttonName");
        new AlertDialog.Builder(mContext)
                .setTitle(param.getString("title"))
                .setMessage(param.getString("message"))
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(button) ? "确定" : button, (dialog, which) -> callback.onSuccess())
                .show();
    }
}
