// Stand-in for the Weibo share SDK (closed, not served). Sharing hands the message to the Weibo
// app (package com.sina.weibo) in an ACTION_SEND intent started for a result: the text, the web
// page's title, description and link, the app key. The app's answer comes back as the result's
// "_weibo_resp_errcode" (0 posted, 1 cancelled, else failed, with "_weibo_resp_errstr").
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Unlike the real SDK, registerApp only keeps the AuthInfo, setLoggerEnable does nothing, and
 * sharing never falls back to the web.
 */
public class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final int REQUEST_SHARE = 10001;

    public static IWBAPI createWBAPI(final Activity activity) {
        return new IWBAPI() {
            private AuthInfo mAuthInfo;

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                mAuthInfo = authInfo;
            }

            @Override
            public void setLoggerEnable(boolean enable) {
            }

            @Override
            public boolean isWBAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
                // clientOnly is ignored and the Weibo app is the only target, so without it
                // installed startActivityForResult throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain");
                intent.putExtra("_weibo_appkey", mAuthInfo == null ? null : mAuthInfo.getAppKey());
                if (message.textObject != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
                }
                if (message.mediaObject != null) {
                    intent.putExtra("_weibo_title", message.mediaObject.title);
                    intent.putExtra("_weibo_description", message.mediaObject.description);
                    intent.putExtra("_weibo_url", message.mediaObject.actionUrl);
                    intent.putExtra("_weibo_thumb", message.mediaObject.thumbData);
                }
                if (message.imageObject != null) {
                    intent.putExtra("_weibo_image", message.imageObject.imageData);
                }
                activity.startActivityForResult(intent, REQUEST_SHARE);
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                int code = data == null ? 1 : data.getIntExtra("_weibo_resp_errcode", 1);
                if (code == 0) {
                    callback.onComplete();
                } else if (code == 1) {
                    callback.onCancel();
                } else {
                    callback.onError(new UiError(code, data.getStringExtra("_weibo_resp_errstr"), null));
                }
            }
        };
    }
}
