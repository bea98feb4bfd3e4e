/*
 * Shows an uncancellable two-button dialog and answers 0 for the positive button and 1 for the
 * negative. The label helper is shared with PromptPlugin.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 确认框 {title, message, buttonLabels: [确定, 取消]}: answers {buttonIndex} of the button pressed.
 */
public class ConfirmPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        // Labels may be absent; label supplies a default for each position.
        JSONArray labels = param.getJSONArray("buttonLabels");
        new AlertDialog.Builder(mContext)
                .setTitle(param.getString("title"))
                .setMessage(param.getString("message"))
                .setCancelable(false)
                .setPositiveButton(label(labels, 0, "确定"), (dialog, which) -> answer(callback, 0))
                .setNegativeButton(label(labels, 1, "取消"), (dialog, which) -> answer(callback, 1))
                .show();
    }

    /**
     * Falls back when the array is null or too short; for example, ["OK"] gives "OK" at index 0
     * and the fallback at index 1. A null entry stays null.
     */
    static String label(JSONArray labels, int index, String fallback) {
        return labels != null && labels.size() > index ? labels.getString(index) : fallback;
    }

    private static void answer(IJSCallback callback, int index) {
        JSONObject result = new JSONObject();
        result.put("buttonIndex", index);
        callback.onSuccess(result);
    }
}
