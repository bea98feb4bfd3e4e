/*
 * Shares title, content, image and url directly through one channel named by the script, without
 * showing a picker. The channel is mapped to a share-service name, looked up in the share factory
 * from ServiceManager, and handed a ShareBuilder. The outcome arrives later through ShareCallback
 * and is relayed to the script callback. Failure codes are 2 for an empty channel, 5 for a missing
 * factory, 1001 for an unregistered service or a share error, and -1 for cancellation.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 分享组件
 */
public class DirectSharePlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject args, final IJSCallback callback) {
        // Only channel is validated; title, content, image and url may be null and are passed on
        // as they are.
        String channel = args.getString("channel");
        final String title = args.getString("title");
        final String content = args.getString("content");
        final String image = args.getString("image");
        final String url = args.getString("url");

        if (TextUtils.isEmpty(channel)) {
            GLog.e("JupiterPlugin", "channel is empty");
            callback.onFailure(2, "channel is empty");
            return;
        }

        IShareFactoryService shareFactoryService = (IShareFactoryService) ServiceManager.getInstance().getService(IShareFactoryService.class.getName());
        if (shareFactoryService == null) {
            GLog.e("JupiterPlugin", "factoryService is null");
            callback.onFailure(5, "factoryService is null");
            return;
        }

        // 未映射的渠道按原名查找
        String shareType = channel;
        // Example: "wechat" becomes "WeChatShare", while an unlisted value such as "qq" is looked
        // up as "qq" unchanged.
        if (TextUtils.equals(channel, "weibo")) {
            shareType = "WeiboShare";
        } else if (TextUtils.equals(channel, "wechat_moments")) {
            shareType = "WeChatMomentsShare";
        } else if (TextUtils.equals(channel, "wechat")) {
            shareType = "WeChatShare";
        } else if (TextUtils.equals(channel, "dingtalk")) {
            shareType = "DingTalkShare";
        }
        final IShareService shareService = shareFactoryService.getShareService(shareType);
        if (shareService == null) {
            GLog.e("JupiterPlugin", "shareService is null. channel = " + shareType);
            callback.onFailure(1001, shareType + " is not registered");
            return;
        }

        GLog.i("JupiterPlugin", "begin share title = " + title + ", content = " + content + ",image = " + image + ",url = " + url);

        // mContext is cast to Activity here, so this plugin has to run in an Activity context.
        shareService.share((Activity) mContext, new ShareBuilder()
                .title(title)
                .description(content)
                .setImageUrl(image)
                .actionUrl(url)
                .shareCallback(new ShareCallback() {
                    // onStart only logs; the script hears nothing until one of the terminal
                    // callbacks below fires.
                    @Override
                    public void onStart() {
                        GLog.i("JupiterPlugin", "share onStart");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        GLog.e("JupiterPlugin", "share onError(" + errorMessage);
                        // A share error reuses code 1001, the same code as an unregistered
                        // channel.
                        callback.onFailure(1001, errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        GLog.e("JupiterPlugin", "share onCancel");
                        // Cancellation is reported as a failure with code -1, not as success.
                        callback.onFailure(-1, "用户取消操作");
                    }

                    @Override
                    public void onSuccess() {
                        GLog.i("JupiterPlugin", "share onSuccess");
                        callback.onSuccess();
                    }
                }));
    }


}
