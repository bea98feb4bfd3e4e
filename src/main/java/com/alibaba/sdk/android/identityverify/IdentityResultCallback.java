/*
 * IdentityServiceImpl calls these on the activity's UI thread; what echoes the caller's tag so
 * replies can be matched.
 */
package com.alibaba.sdk.android.identityverify;

public interface IdentityResultCallback {
    public void onSuccess(IdentityResult result, int what);
    public void onFailure(int errorCode, String failureMessage, int what);
}
