/*
 * Sends a share to DingTalk. It reads the DingTalk share item for its key, creates the SDK API and
 * checks that DingTalk is installed and supports the API. It then builds either a text or a web
 * page message from the builder, stores the API and builder in ShareHelper and sends the request.
 * The result comes back later through DDShareCallbackActivity, which reads those stored values.
 */
package com.alibaba.gov.android.share.service.ding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.BitmapUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * 钉钉分享组件
 */
public class DingTalkShareService implements IShareService {
    /**
     * 钉钉api核心
     */
    private IDDShareApi mIDDShareApi;

    @Override
    public void share(Activity context, ShareBuilder shareBuilder) {
        shareInternal(context, shareBuilder);
    }

    private void shareInternal(Activity context, ShareBuilder shareBuilder) {
        ShareHelper.shareStarted();
        // Relies on the share items already being loaded; with no DingTalk item it throws instead
        // of reporting through the callback.
        ShareItem shareItem = ShareItemUtil.getCurrentShareItem("DingTalkShare");
        if (shareItem == null) {
            throw new RuntimeException("钉钉分享key不能为null");
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        mIDDShareApi = DDShareApiFactory.createDDShareApi(context, shareItem.getShareKey(), true);
        // When the check fails, the error has already been reported and nothing is stored or sent.
        if (!isDDShareSupport()) { //检查是否支持钉钉及钉钉API
            return;
        }
        //无链接时分享文本消息到钉钉
        sendTextMessage(req, shareBuilder);
        //有链接时分享网页消息到钉钉
        sendWebPageMessage(req, shareBuilder);
        // Stored just before sending so the callback activity can handle the response intent; with
        // no API stored, that activity closes without reporting.
        ShareHelper.sDDShareApi = mIDDShareApi;
        ShareHelper.sShareBuilder = shareBuilder;
        mIDDShareApi.sendReq(req);//发送分享请求
    }

    /**
     * 检查是否支持钉钉
     */
    private boolean isDDShareSupport() {
        // Installation is checked first, then API support. It returns true only when both pass,
        // and the error callback runs only when it returns false.
        boolean isSupport = false;
        String errorStr;
        if (!mIDDShareApi.isDDAppInstalled()) {
            errorStr = "请安装钉钉客户端~";
        } else if (!mIDDShareApi.isDDSupportAPI()) {
            errorStr = "暂不支持分享到好友";
        } else {
            errorStr = "暂不支持钉钉分享";
            isSupport = true;
        }
        if (!isSupport && ShareHelper.sShareBuilder != null && ShareHelper.sShareBuilder.getShareCallback() != null) {
            ShareHelper.sShareBuilder.getShareCallback().onError(errorStr);
        }
        return isSupport;
    }

    /**
     * 无链接时分享文本消息到钉钉
     */
    private void sendTextMessage(SendMessageToDD.Req req, ShareBuilder shareBuilder) {
        // Exactly one of this and sendWebPageMessage fills the request. An empty or null action
        // URL selects this text message, which carries only the title; any other URL selects the
        // web page message.
        if (TextUtils.isEmpty(shareBuilder.getActionUrl())) {
            DDTextMessage textObj = new DDTextMessage();
            textObj.mText = shareBuilder.getTitle();
            DDMediaMessage media = new DDMediaMessage();
            media.mMediaObject = textObj;
            req.mMediaMessage = media;//封装分享的内容
        }
    }

    /**
     * 分享网页信息到钉钉
     */
    private void sendWebPageMessage(SendMessageToDD.Req req, ShareBuilder shareBuilder) {
        if (!TextUtils.isEmpty(shareBuilder.getActionUrl())) {
            DDWebpageMessage webObj = new DDWebpageMessage();
            webObj.mUrl = shareBuilder.getActionUrl();
            DDMediaMessage media = new DDMediaMessage();
            media.mMediaObject = webObj;
            media.mTitle = shareBuilder.getTitle();
            media.mContent = shareBuilder.getDesc();
            // Thumbnails are scaled to fit a square of 45 dp converted to pixels.
            int dp = ScreenUtil.dp2px(45);
            // Without a builder bitmap, the app icon drawn on a white background becomes the
            // thumbnail. Otherwise the builder bitmap is used and the image URL is passed along as
            // the thumbnail URL.
            if (TextUtils.isEmpty(media.mThumbUrl) && shareBuilder.getBitmap() == null) {
                Bitmap bitmap = BitmapUtil.drawBackground4Bitmap(Color.WHITE, BitmapUtil.drawableToBitmap(PackageInfoUtil.getAppIcon()));
                media.setThumbImage(BitmapUtil.compressBitmap(bitmap, dp, dp));
            } else {
                media.mThumbUrl = shareBuilder.getImageUrl();
                media.setThumbImage(BitmapUtil.compressBitmap(shareBuilder.getBitmap(), dp, dp));
            }
            req.mMediaMessage = media;//封装分享的内容
        }
    }
}
