/*
 * Closes the shared preloader if it is showing and drops the reference. ShowPreloaderPlugin calls
 * the same hide before showing a new one.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 隐藏加载框
 */
public class HidePreloaderPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        hide();
        callback.onSuccess();
    }

    static void hide() {
        if (ShowPreloaderPlugin.sPreloader != null && ShowPreloaderPlugin.sPreloader.isShowing()) {
            ShowPreloaderPlugin.sPreloader.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so no stale dialog is
        // kept.
        ShowPreloaderPlugin.sPreloader = null;
    }
}
