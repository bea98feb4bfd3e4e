package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK's share builder. Sharing hands the link to the platform's app;
 * when that app is not installed the listener gets onError, as with the real SDK.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText, mTitle, mUrl;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    /**
     * share() only checks the platform's app is installed and reports onResult or onError at once,
     * ignoring text, title, link and image, unlike Umeng's SDK, which sends them.
     */
    public void share() {
        String pkg = mPlatform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq"
                : mPlatform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            mActivity.getPackageManager().getPackageInfo(pkg, 0);
            if (mListener != null) mListener.onResult(mPlatform);
        } catch (PackageManager.NameNotFoundException e) {
            if (mListener != null) mListener.onError(mPlatform, new IllegalStateException(pkg + " not installed"));
        }
    }
}
