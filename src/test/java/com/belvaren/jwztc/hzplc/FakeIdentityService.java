package com.belvaren.jwztc.hzplc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;

import java.util.Map;

/**
 * The identity-verify plugin's service as the older app sees it (status and token B); the plugin
 * itself is issue 12's. Answers on the main thread like the plugin's RPC callbacks.
 */
public class FakeIdentityService implements IdentityService {
    public volatile int status = -1;
    public volatile String tokenB = "TB-0001";
    private IdentityResultCallback mCallback;

    public static FakeIdentityService install() {
        FakeIdentityService s = new FakeIdentityService();
        AlibabaSDK.registerService(IdentityService.class, s);
        return s;
    }

    private void answer(final int what, final String data) {
        final IdentityResultCallback cb = mCallback;
        new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(IdentityResult.result(data), what));
    }

    @Override public void getStatus(Activity a, int what, String userId, String phone) { answer(what, "{\"status\":" + status + "}"); }
    @Override public void getTokenB(Activity a, int what, String tokenA, String accountId, int currentStatus) { answer(what, "{\"success\":true,\"module\":\"" + tokenB + "\"}"); }
    @Override public void setCallBack(IdentityResultCallback callback) { mCallback = callback; }
    @Override public void getStatusByUUID(Activity a, int what, String uuid) { }
    @Override public void bizDataSave(Activity a, int what, Map<String, Object> p) { }
    @Override public void wirelessDataSave(Activity a, int what, Map<String, Object> p) { }
    @Override public void getProcessInfo(Activity a, int what, Map<String, Object> p) { }
    @Override public void tokenValidate(Activity a, int what, Map<String, Object> p) { }
    @Override public void tokenDestory(Activity a, int what, Map<String, Object> p) { }
    @Override public void upload(Activity a, int what, Map<String, Object> p) { }
    @Override public void userTrack(Activity a, int what, String key, String userId, String msg) { }
    @Override public void invokApi(String name, Activity a, int what, Map<String, Object> p) { }
    @Override public String getTokenA(Activity a, String userId) { return null; }
    @Override public String getIDCode(Activity a, String userId) { return null; }
}
