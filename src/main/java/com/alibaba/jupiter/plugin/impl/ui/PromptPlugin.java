/*
 * Shows an uncancellable dialog with a text field preset to defaultText and two buttons. It
 * answers the button index (0 for positive, 1 for negative) together with the field's text,
 * whichever button is pressed.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 输入框 {title, message, defaultText, buttonLabels}: answers {buttonIndex, value}.
 */
public class PromptPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        JSONArray labels = param.getJSONArray("buttonLabels");
        // The field is kept so that each button reads its current text when pressed.
        final EditText input = new EditText(mContext);
        // A missing defaultText leaves the field empty.
        input.setText(param.getString("defaultText"));
        new AlertDialog.Builder(mContext)
                .setTitle(param.getString("title"))
                .setMessage(param.getString("message"))
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(ConfirmPlugin.label(labels, 0, "确定"), (dialog, which) -> answer(callback, 0, input))
                .setNegativeButton(ConfirmPlugin.label(labels, 1, "取消"), (dialog, which) -> answer(callback, 1, input))
                .show();
    }

    /**
     * The negative button also answers the text, so callers must check buttonIndex.
     */
    private static void answer(IJSCallback callback, int index, EditText input) {
        JSONObject result = new JSONObject();
        result.put("buttonIndex", index);
        result.put("value", input.getText().toString());
        callback.onSuccess(result);
    }
}
