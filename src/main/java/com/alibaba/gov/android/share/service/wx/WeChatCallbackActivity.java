/*
 * Receives WeChat's reply to a share request, reports it to the share callback stored in
 * ShareHelper, then closes itself. onCreate hands the launching intent to the stored IWXAPI, which
 * sends the reply to onResp.
 */
package com.alibaba.gov.android.share.service.wx;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WeChatCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share services store the API statically before sending. When it is null, nothing can
        // dispatch the intent, so the activity just closes.
        if (ShareHelper.sWXApi != null) {
            ShareHelper.sWXApi.handleIntent(getIntent(), this);
        } else {
            finish();
        }

    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        GLog.i("ZWShare", "onResp");
        // Without a builder or a callback, the result is only logged.
        if (ShareHelper.sShareBuilder == null || ShareHelper.sShareBuilder.getShareCallback() == null) {
            GLog.e("ZWShare", "sShareBuilder is null");
        } else {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                GLog.i("ZWShare", "share onSuccess");
                ShareHelper.sShareBuilder.getShareCallback().onSuccess();
            } else {
                GLog.e("ZWShare", "share onError");
                ShareHelper.sShareBuilder.getShareCallback().onError(baseResp.errStr);
            }
        }
        // Reached on every path, so each reply closes the activity.
        finish();
    }
}
