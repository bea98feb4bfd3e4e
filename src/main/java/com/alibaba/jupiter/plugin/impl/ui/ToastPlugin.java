/*
 * Shows the text as a toast through ToastUtil and answers success. An empty or missing text fails
 * with code 2 and shows nothing.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

/**
 * 轻提示 {text}
 */
public class ToastPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        String text = param.getString("text");
        if (TextUtils.isEmpty(text)) {
            callback.onFailure(2, "参数错误: text");
            return;
        }
        ToastUtil.showToast(text);
        // Success is answered right away, not when the toast ends.
        callback.onSuccess();
    }
}
