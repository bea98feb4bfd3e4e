/*
 * Receives DingTalk's share result. It hands its launch intent to the DingTalk API stored in
 * ShareHelper, which calls back onResp, then reports to the callback of the stored builder and
 * closes.
 */
package com.alibaba.gov.android.share.service.ding;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DDShareCallbackActivity extends Activity implements IDDAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored API the intent is not handled, so onResp never runs and the activity
        // finishes here.
        if (ShareHelper.sDDShareApi != null) {
            ShareHelper.sDDShareApi.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (ShareHelper.sShareBuilder != null && ShareHelper.sShareBuilder.getShareCallback() != null) {
            // An error code of 0 counts as success; any other code is passed on as an error with
            // the SDK's error text.
            if (baseResp.mErrCode == 0) {
                ShareHelper.sShareBuilder.getShareCallback().onSuccess();
            } else {
                ShareHelper.sShareBuilder.getShareCallback().onError(baseResp.mErrStr);
            }
        }
        // Finishes whether or not a builder or callback was stored, so the activity never stays
        // open after a response.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
