/*
 * Runs a Weibo share inside a short-lived activity. onCreate registers the SDK with the configured
 * Weibo key and the builder's redirect URL and scope, then builds a message from the builder held
 * in ShareHelper and hands it to the SDK. The builder must be stored in ShareHelper before the
 * activity starts, because it is used without a null check. The SDK result returns through
 * onActivityResult, which routes it to this activity's WbShareCallback methods and then finishes.
 */
package com.alibaba.gov.android.share.service.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.api.picLoader.OnPictureLoaderCallback;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.BitmapUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.alibaba.gov.android.share.service.ShareCons;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class WeiboShareActivity extends Activity implements WbShareCallback {
    private IWBAPI mWBAPI;
    private ShareBuilder mShareBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        shareInternal();
    }

    /**
     * step1.创建sdk实例
     */
    private void init() {
        // onStart is sent before the key check, so a missing key still follows an onStart.
        ShareHelper.shareStarted();
        mShareBuilder = ShareHelper.sShareBuilder;
        ShareItem shareItem = ShareItemUtil.getCurrentShareItem("WeiboShare");
        // A missing Weibo item throws out of onCreate rather than reporting through the callback.
        if (shareItem == null) {
            GLog.e(ShareCons.TAG, "shareItem is null");
            throw new RuntimeException("微博分享key不能为空");
        }
        String redirectUrl = mShareBuilder.getRedirectUrl();
        String scope = mShareBuilder.getScope();
        AuthInfo authInfo = new AuthInfo(this, shareItem.getShareKey(), redirectUrl, scope);
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
        mWBAPI.setLoggerEnable(true);//调试模式
    }

    private void shareInternal() {
        //step2.判断是否安装新浪微博,如果安装进行分享
        if (!mWBAPI.isWBAppInstalled()) {
            // Without the Weibo app the activity closes at once and no result callback is
            // reported.
            ToastUtil.showToast("请安装微博客户端");
            finish();
            return;
        }
        //step3.构造分享，调起分享请求
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // The message kind follows from the builder. With no action URL, a bitmap or image URL
        // gives an image post, and neither gives a title-only text post; a non-empty action URL
        // gives a web page post. For example, an empty URL plus a bitmap goes to
        // generateImageObject.
        if (TextUtils.isEmpty(mShareBuilder.getActionUrl())) { //分享图片或文字到新浪微博
            if (mShareBuilder.getBitmap() != null || !TextUtils.isEmpty(mShareBuilder.getImageUrl())) {
                generateImageObject(weiboMultiMessage, mShareBuilder);
            } else {
                generateTextObject(weiboMultiMessage, mShareBuilder);
            }
        } else {
            generateMediaObject(weiboMultiMessage, mShareBuilder);
        }
    }

    /**
     * step3.1.分享图片或文字到新浪微博
     */
    private void generateImageObject(WeiboMultiMessage message, ShareBuilder shareBuilder) {
        //文字
        boolean hasText = !TextUtils.isEmpty(shareBuilder.getDesc()) || !TextUtils.isEmpty(shareBuilder.getTitle());
        if (hasText) {
            TextObject textObj = new TextObject();
            // The description is preferred over the title as the post text; with both empty, no
            // text object is attached.
            textObj.text = !TextUtils.isEmpty(shareBuilder.getDesc()) ? shareBuilder.getDesc() : shareBuilder.getTitle();
            message.textObject = textObj;
        }
        //图片
        ImageObject imageObject = new ImageObject();
        message.imageObject = imageObject;
        // A ready bitmap is shared at once. Otherwise the image URL is loaded asynchronously and
        // the share is sent from the load callback.
        if (shareBuilder.getBitmap() != null) {
            imageObject.setImageData(shareBuilder.getBitmap());
            mWBAPI.shareMessage(message, false); //开始分享
        } else if (!TextUtils.isEmpty(shareBuilder.getImageUrl()) && !TextUtils.isEmpty(shareBuilder.getImageUrl())) {
            IPictureLoaderService iPictureLoaderService = (IPictureLoaderService) ServiceManager.getInstance().getService(IPictureLoaderService.class.getName());
            if (iPictureLoaderService != null) {
                // The new ImageView only serves as the load target; the share uses the drawable
                // passed to the callback.
                iPictureLoaderService.load(this, shareBuilder.getImageUrl())
                        .onLoadCallback(new OnPictureLoaderCallback() {
                            @Override
                            public void onSuccess(BitmapDrawable bitmapDrawable) {
                                if (bitmapDrawable != null) {
                                    imageObject.setImageData(bitmapDrawable.getBitmap());
                                }
                                // Shares even when the drawable is null, in which case the post
                                // goes out without image data.
                                mWBAPI.shareMessage(message, false);
                            }

                            @Override
                            public void onFail(Exception e) {
                                // A failed load still shares the message, keeping any text but
                                // without image data.
                                mWBAPI.shareMessage(message, false);
                            }
                        })
                        .into(new ImageView(this));
            }
        }
    }

    /**
     * step3.2.分享文字到新浪微博
     */
    private void generateTextObject(WeiboMultiMessage message, ShareBuilder shareBuilder) {
        TextObject textObj = new TextObject();
        // Only the title is posted; the description is not used in this case.
        textObj.text = shareBuilder.getTitle();
        message.textObject = textObj;
        //开始分享
        mWBAPI.shareMessage(message, false);
    }

    /**
     * step 3.3.分享网页到新浪微博
     */
    private void generateMediaObject(WeiboMultiMessage message, ShareBuilder shareBuilder) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh random UUID identifies each web page object.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = shareBuilder.getTitle();
        mediaObject.description = shareBuilder.getDesc();
        mediaObject.actionUrl = shareBuilder.getActionUrl();
        mediaObject.defaultText = shareBuilder.getDesc();
        message.mediaObject = mediaObject;
        // The thumbnail comes from the bitmap, else from the image URL loaded asynchronously, else
        // from a plain placeholder.
        if (shareBuilder.getBitmap() != null) {
            setBitmapForWebShare(message, shareBuilder.getBitmap());
            mWBAPI.shareMessage(message, false); //开始分享
        } else if (!TextUtils.isEmpty(shareBuilder.getImageUrl())) {
            IPictureLoaderService iPictureLoaderService = (IPictureLoaderService) ServiceManager.getInstance().getService(IPictureLoaderService.class.getName());
            if (iPictureLoaderService != null) {
                iPictureLoaderService.load(this, shareBuilder.getImageUrl())
                        .onLoadCallback(new OnPictureLoaderCallback() {
                            @Override
                            public void onSuccess(BitmapDrawable bitmapDrawable) {
                                if (bitmapDrawable != null) {
                                    setBitmapForWebShare(message, bitmapDrawable.getBitmap());
                                }
                                // Shares even without a loaded image, leaving no thumbnail or
                                // image object on the message.
                                mWBAPI.shareMessage(message, false);
                            }

                            @Override
                            public void onFail(Exception e) {
                                mWBAPI.shareMessage(message, false);
                            }
                        })
                        .into(new ImageView(this));
            }
        } else {
            // The placeholder thumbnail is a 45 dp square filled with #F5F5F5 and encoded as WEBP
            // at quality 50.
            Bitmap bitmap = Bitmap.createBitmap(ScreenUtil.dp2px(45), ScreenUtil.dp2px(45), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#F5F5F5"));
            ByteArrayOutputStream bitmapByteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 50, bitmapByteStream);
            //文字
            boolean hasText = !TextUtils.isEmpty(shareBuilder.getDesc()) || !TextUtils.isEmpty(shareBuilder.getTitle());
            if (hasText) {
                TextObject textObj = new TextObject();
                // Here the title is preferred over the description, the reverse of
                // generateImageObject, and a text object is added only in this placeholder branch.
                textObj.text = !TextUtils.isEmpty(shareBuilder.getTitle()) ? shareBuilder.getTitle() : shareBuilder.getDesc();
                message.textObject = textObj;
            }
            message.mediaObject.thumbData = bitmapByteStream.toByteArray();
            mWBAPI.shareMessage(message, false); //开始分享
        }
    }

    /**
     * Attaches the full picture as the post image. A copy scaled into a 45 dp square and
     * WEBP-encoded at quality 50 becomes the web page thumbnail. message.mediaObject must already
     * be set, as generateMediaObject does first; a null photo leaves the message unchanged.
     */
    private void setBitmapForWebShare(WeiboMultiMessage message, Bitmap photo) {
        if (photo != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(photo);
            message.imageObject = imageObject;

            ByteArrayOutputStream bitmapByteStream = new ByteArrayOutputStream();
            int dp45 = ScreenUtil.dp2px(45);
            Bitmap compressBitmap = BitmapUtil.compressBitmap(photo, dp45, dp45);
            compressBitmap.compress(Bitmap.CompressFormat.WEBP, 50, bitmapByteStream);
            message.mediaObject.thumbData = bitmapByteStream.toByteArray();
        }
    }

    /**
     * WbShareCallback接口, 用于第三步完成回调接收
     */
    @Override
    public void onComplete() {
        // Success, error and cancel all go to the builder captured in init; with no builder or
        // callback they do nothing.
        if (mShareBuilder != null && mShareBuilder.getShareCallback() != null) {
            mShareBuilder.getShareCallback().onSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (mShareBuilder != null && mShareBuilder.getShareCallback() != null) {
            mShareBuilder.getShareCallback().onError(uiError.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        if (mShareBuilder != null && mShareBuilder.getShareCallback() != null) {
            mShareBuilder.getShareCallback().onCancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned intent to the SDK with this activity as the callback, so the
        // matching WbShareCallback method runs before the activity finishes.
        mWBAPI.doResultIntent(data, this);
        finish();
    }
}
