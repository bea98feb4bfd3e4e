// Stand-in for the Alipay identity verify SDK (com.alipay.mobile.android.verify.sdk): a closed
// face liveness SDK.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IService {
    /** params: "url" (the certification page) and "certifyId". */
    void startService(Activity activity, JSONObject params, ICallback callback);

    void stopService();

    /** Device and SDK facts the server needs to start a certification, as JSON text. */
    String getMetaInfo(Context context);
}
