// Stand-in for the Alipay identity verify SDK (com.alipay.mobile.android.verify.sdk): a closed
// face liveness SDK.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

/** The SDK's answer: "resultStatus" 9000 passed, 6001 cancelled, 6002 network error, 4000 failed. */
public interface ICallback {
    void onResponse(Map<String, String> response);
}
