/*
 * Opens the camera screen in identity-card front mode and sends the shot back to the calling
 * script. The request's hintContent becomes the on-screen prompt. A listener registered on the
 * shared CallbackManage singleton later returns the file path.
 */
package com.alibaba.gov.android.photo_shoot.plugins;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.photo_shoot.manage.CallbackManage;
import com.alibaba.gov.android.photo_shoot.ui.VinActivity;

/**
 * 身份证正面拍摄
 */
public class PictureShootForIdentityFrontPlugin extends EGApiPlugin {

    public void execute(final JSONObject jsonObject, final IJSCallback ijsCallback) {
        String hintContent = jsonObject.getString("hintContent");
        Intent intent = new Intent(mContext, VinActivity.class);
        // Mode 3 gives a 700 by 1111 frame with the card-front mask drawn on the preview.
        intent.putExtra("fromAction", 3);
        intent.putExtra("hintContent", hintContent);
        mContext.startActivity(intent);
        CallbackManage.getInstance().registerCallback(new CallbackManage.CallbackListener() {
            @Override
            public void onResult(String filePath) {
                // The caller's own request object is edited and returned, so it comes back with
                // its other keys and filePath, but without hintContent.
                jsonObject.remove("hintContent");
                jsonObject.put("filePath", filePath);
                ijsCallback.onSuccess(jsonObject);
            }
        });
    }

}
