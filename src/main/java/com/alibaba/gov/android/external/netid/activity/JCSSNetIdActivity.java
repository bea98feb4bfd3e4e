/*
 * Hosts one run of the network identity SDK. onCreate builds a fresh SDKUtil bound to this
 * activity, publishes it in NetIdServiceHelper.sSdkUtil and starts it with the session id stored
 * there. Open statuses are passed on to the stored callback. A face liveness result that arrives
 * in onActivityResult goes back to the same SDK instance. The activity finishes on a closed status
 * and after every activity result.
 */
package com.alibaba.gov.android.external.netid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.fenvilin.kx.SDCallBack;
import cn.fenvilin.kx.SDKUtil;
import cn.fenvilin.kx.activity.SilentLivenessImageHolderSD;

import com.alibaba.gov.android.external.netid.helper.NetIdServiceHelper;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

public class JCSSNetIdActivity extends Activity {
    private SDKUtil mSdkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSdk();
        startSdk();
    }

    private void startSdk() {
        if(null != NetIdServiceHelper.sSdkUtil) {
            NetIdServiceHelper.sSdkUtil.startSDK(NetIdServiceHelper.sSessionId, new SDCallBack() {
                @Override
                public void openStatus(int status) {
                    GLog.i("net id sdk open status = " + status);
                    if (null != NetIdServiceHelper.openStatusCallback) {
                        NetIdServiceHelper.openStatusCallback.openStatus(status);
                    }
                    if (status == SDKUtil.STATUS_CLOSED) {
                        finish();
                    }
                }
            });
        }
    }

    private void initSdk() {
        // The field keeps this activity's own instance, so onDestroy can tell whether the shared
        // static still points to it.
        mSdkUtil = NetIdServiceHelper.sSdkUtil = new SDKUtil(this);
        NetIdServiceHelper.sSdkUtil.init("ORG_ID_PLACEHOLDER", "APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        verificationFaceResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if no newer activity has replaced it, so destroying an
        // old instance cannot null the SDK a later one is using.
        if (NetIdServiceHelper.sSdkUtil == mSdkUtil) {
            NetIdServiceHelper.sSdkUtil = null;
        }
    }

    public void verificationFaceResult(int requestCode, int resultCode) {
        if (requestCode == SDKUtil.REQUEST_LIVENESS) {
            Bitmap bitmapFace = SilentLivenessImageHolderSD.getImageData();
            // A non-OK result code and an empty image holder both count as a failed detection and
            // show a retry toast.
            if (resultCode == RESULT_OK && bitmapFace != null) {
                NetIdServiceHelper.sSdkUtil.verificationFaceResult(resultCode, bitmapFace);
            }else {
                ToastUtil.showToast("检测失败，请重试");
            }
        }
        // Runs for every request code, not only the liveness one.
        finish();
    }
}
