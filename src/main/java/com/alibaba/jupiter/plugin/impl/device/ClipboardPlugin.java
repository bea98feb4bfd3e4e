/*
 * Copies the page's "text" into the system clipboard as a plain-text clip and reports success.
 * Only JSONException is caught here, so other errors from the clipboard service are not turned
 * into a callback failure.
 */
package com.alibaba.jupiter.plugin.impl.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

public class ClipboardPlugin extends EGApiPlugin {

    public void execute(JSONObject object, IJSCallback callback) {
        try {
            // A missing "text" key yields null, and that null is put into the clip.
            String text = object.getString("text");
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is the clip's user-visible label, not its content.
            ClipData clip = ClipData.newPlainText("文本", text);

            clipboard.setPrimaryClip(clip);

            callback.onSuccess();
        } catch (JSONException exc) {
            exc.printStackTrace();
            callback.onFailure(exc.getMessage());
        }
    }
}
