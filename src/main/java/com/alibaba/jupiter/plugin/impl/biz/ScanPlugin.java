/*
 * Starts the capture screen for a result with request code 120 and keeps the page's callback until
 * onActivityResult answers it once and clears it.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.android.zxing.activity.CaptureActivity;

/**
 * 扫一扫: opens the QR scan screen and answers {text} of the code read.
 */
public class ScanPlugin extends EGApiPlugin {
    private static final int SCAN = 120;
    private IJSCallback mCallback;

    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        mCallback = callback;
        ((Activity) mContext).startActivityForResult(new Intent(mContext, CaptureActivity.class), SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores results for other request codes, and any result that arrives after the callback
        // was cleared.
        if (requestCode != SCAN || mCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            JSONObject result = new JSONObject();
            result.put("text", intent.getStringExtra("SCAN_RESULT"));
            mCallback.onSuccess(result);
        } else {
            // Any result other than OK, or a missing intent (for example, pressing back), answers
            // code -1.
            mCallback.onFailure(-1, "用户取消操作");
        }
        mCallback = null;
    }
}
