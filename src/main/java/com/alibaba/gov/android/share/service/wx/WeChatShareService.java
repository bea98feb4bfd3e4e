/*
 * Shares a link card into a WeChat chat. It follows the same flow as the Moments service, except
 * that it uses the WeChatShare key and the session scene. shareInternal builds a WXMediaMessage
 * around a WXWebpageObject, records the API and builder in ShareHelper for the reply handler, and
 * picks a thumbnail before calling sendReq. With a bitmap or no image at all, the request goes out
 * synchronously; with only an image URL, it goes out from the pic loader's callback.
 */
package com.alibaba.gov.android.share.service.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.alibaba.gov.android.api.picLoader.OnPicLoaderCallback;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.BitmapUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareService implements IShareService {


    @Override
    public void share(Activity activity, ShareBuilder builder) {
        shareInternal(activity, builder);
    }

    private void shareInternal(final Context context, final ShareBuilder builder) {

        // Called first, before the key lookup or the install check can end the method.
        ShareHelper.shareStarted();

        // The key passed to createWXAPI comes from this item; a null item aborts the share with a
        // RuntimeException.
        ShareItem shareItem = ShareItemUtil.getCurrentShareItem("WeChatShare");
        if (shareItem == null) {
            GLog.e("ZWShare", "shareItem is null");
            throw new RuntimeException("微信分享key不能为null");
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, shareItem.getShareKey());

        // When WeChat is missing, the user sees a toast and no request or callback follows.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信");
            return;
        }
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();

        // Only a non-empty action URL is copied into the page object.
        if (!TextUtils.isEmpty(builder.getActionUrl())) {
            webpageObject.webpageUrl = builder.getActionUrl();
        }

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = builder.getTitle();

        msg.description = builder.getDesc();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Joins title and description with an underscore, e.g. "Guide" and "Apply online" give
        // "Guide_Apply online".
        req.transaction = builder.getTitle() + "_" + builder.getDesc();
        req.message = msg;
        // 向微信会话发送
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Set before sendReq so that the callback activity, started by WeChat's reply, finds the
        // API and the builder's callback.
        ShareHelper.sWXApi = wxapi;
        ShareHelper.sShareBuilder = builder;
        // 45 dp in pixels, used as both the width and the height of the compressed thumbnail.
        final int size = ScreenUtil.dp2px(45);
        // Without a bitmap or URL, the app icon gets a white background before compression.
        if (builder.getBitmap() == null && TextUtils.isEmpty(builder.getImageUrl())) {
            Drawable logo = PackageInfoUtil.getAppIcon();
            Bitmap logoOnWhite = BitmapUtil.drawBackground4Bitmap(Color.WHITE, BitmapUtil.drawableToBitmap(logo));
            msg.setThumbImage(BitmapUtil.compressBitmap(logoOnWhite, size, size));
            wxapi.sendReq(req);
        } else {
            // A supplied bitmap wins even when an image URL is also set.
            if (builder.getBitmap() != null) {
                msg.setThumbImage(BitmapUtil.compressBitmap(builder.getBitmap(), size, size));
                wxapi.sendReq(req);
            } else if (!TextUtils.isEmpty(builder.getImageUrl())) {
                // A null service ends the method with nothing sent.
                IZWPicLoader service = (IZWPicLoader) ServiceManager.getInstance().getService(IZWPicLoader.class.getName());
                if (service != null) {

                    service.load(context, builder.getImageUrl())
                            .onLoadCallback(new OnPicLoaderCallback() {
                                @Override
                                public void onSuccess(BitmapDrawable drawable) {
                                    // A null drawable leaves the message without a thumbnail, but
                                    // the message is still sent.
                                    if (drawable != null) {
                                        msg.setThumbImage(BitmapUtil.compressBitmap(drawable.getBitmap(), size, size));
                                    }
                                    wxapi.sendReq(req);
                                }

                                @Override
                                public void onFail(Exception e) {
                                    // Because the request is sent on failure too, a broken image
                                    // URL never blocks the share.
                                    wxapi.sendReq(req);
                                }
                            }).into(new ImageView(context));

                }
            }

        }

    }
}
