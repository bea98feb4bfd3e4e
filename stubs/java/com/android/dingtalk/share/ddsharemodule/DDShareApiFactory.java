/*
 * Returns an API object that keeps only the given context and builds a fresh intent on each call.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Stand-in for the DingTalk share SDK: the API looks for the DingTalk app and hands a web page message
 * to it as a VIEW intent (with its title and content as extras), a text message as a SEND intent.
 * DingTalk answers by starting the app's callback screen with "errCode" and "errStr" extras.
 */
public class DDShareApiFactory {
    private static final String DD_PACKAGE = "com.alibaba.android.rimet";

    /**
     * The appId and checkSignature arguments are ignored here, whereas the real SDK registers
     * requests under the app id.
     */
    public static IDDShareApi createDDShareApi(final Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            // Reports only whether DingTalk is installed, without the real SDK's check that the
            // installed version supports the share API.
            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                if (!isDDAppInstalled()) return false;
                Intent it;
                if (req.mMediaMessage.mMediaObject instanceof DDWebpageMessage) {
                    it = new Intent(Intent.ACTION_VIEW, Uri.parse(((DDWebpageMessage) req.mMediaMessage.mMediaObject).mUrl));
                    it.putExtra(Intent.EXTRA_TITLE, req.mMediaMessage.mTitle).putExtra(Intent.EXTRA_TEXT, req.mMediaMessage.mContent);
                } else if (req.mMediaMessage.mMediaObject instanceof DDTextMessage) {
                    it = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, ((DDTextMessage) req.mMediaMessage.mMediaObject).mText);
                } else {
                    return false;
                }
                it.setPackage(DD_PACKAGE);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("errCode")) return false;
                BaseResp resp = new BaseResp();
                resp.mErrCode = intent.getIntExtra("errCode", -1);
                resp.mErrStr = intent.getStringExtra("errStr");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
