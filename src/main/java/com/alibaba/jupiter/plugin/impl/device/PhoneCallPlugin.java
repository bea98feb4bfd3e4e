/*
 * Opens the phone dialer with a number taken from the "corpId" parameter. The user still has to
 * place the call.
 */
package com.alibaba.jupiter.plugin.impl.device;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * 拨打电话 <p>
 */
public class PhoneCallPlugin extends EGApiPlugin {

    public void execute(JSONObject object, IJSCallback callback) {
        try {
            // The number comes from the "corpId" key. A missing key gives the text "tel:null".
            Uri uri = Uri.parse("tel:" + object.getString("corpId"));
            // ACTION_DIAL only fills in the dialer and does not place the call itself.
            Intent call = new Intent(Intent.ACTION_DIAL, uri);
            mContext.startActivity(call);
            // Success means the dialer activity was started, not that a call was made.
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

}
