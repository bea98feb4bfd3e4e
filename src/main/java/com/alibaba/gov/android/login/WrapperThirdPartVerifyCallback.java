/*
 * Forwards a verification's success or error to the callback kept in
 * GlobalHolder.sThirdPartVerifyCallback; if none is set, the result is dropped.
 */
package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.login.util.GlobalHolder;

/**
 * Hands the end of a verification page to the caller of IThirdPartVerifyService.verify.
 */
public class WrapperThirdPartVerifyCallback implements IThirdPartVerifyCallback {
    @Override
    public void onSuccess(JSONObject result) {
        // Read at delivery time, so if a later verify call has replaced the holder's callback,
        // that newer callback gets this result.
        IThirdPartVerifyCallback callback = GlobalHolder.sThirdPartVerifyCallback;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(String code, String msg) {
        IThirdPartVerifyCallback callback = GlobalHolder.sThirdPartVerifyCallback;
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
