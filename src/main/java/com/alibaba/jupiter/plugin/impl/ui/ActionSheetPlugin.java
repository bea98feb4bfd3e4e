/*
 * Shows a list dialog of the otherButtons texts with a cancel button, and answers once with the
 * index of the choice.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 选项列表 {title, cancelButton, otherButtons: [...]}: answers {buttonIndex} of the item chosen,
 * -1 for cancel.
 */
public class ActionSheetPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        JSONArray buttons = param.getJSONArray("otherButtons");
        // A missing or empty list fails with code 2 and shows nothing.
        if (buttons == null || buttons.isEmpty()) {
            callback.onFailure(2, "参数错误: otherButtons");
            return;
        }
        String cancel = param.getString("cancelButton");
        // The value of which is the item's 0-based position; for example, picking the second of
        // ["A", "B"] answers 1.
        new AlertDialog.Builder(mContext)
                .setTitle(param.getString("title"))
                .setItems(buttons.toArray(new String[0]), (dialog, which) -> answer(callback, which))
                .setNegativeButton(TextUtils.isEmpty(cancel) ? "取消" : cancel, (dialog, which) -> answer(callback, -1))
                .setOnCancelListener(dialog -> answer(callback, -1))
                .show();
    }

    /**
     * Both the cancel button and dismissing by back or an outside touch answer -1, so each way of
     * closing gives exactly one answer.
     */
    private static void answer(IJSCallback callback, int index) {
        JSONObject result = new JSONObject();
        result.put("buttonIndex", index);
        callback.onSuccess(result);
    }
}
