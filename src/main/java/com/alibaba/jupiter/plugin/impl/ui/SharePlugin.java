/*
 * Lets the user pick a share channel from the factory's chooser, then shares the script's title,
 * content, image and url through the chosen service. Control passes in two asynchronous hops:
 * show() opens the chooser and calls onItemSelected with a channel, and ShareCallback later
 * reports the outcome to the script callback. Unlike the direct variant, the chooser's channel
 * string is used as the service name with no mapping.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.share.IOnShareTypeSelectListener;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 分享组件
 */
public class SharePlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject args, final IJSCallback callback) {
        // No argument is validated; missing keys give null values, which are passed to
        // ShareBuilder as they are.
        final String title = args.getString("title");
        final String content = args.getString("content");
        final String image = args.getString("image");
        final String url = args.getString("url");

        // The variable is final because the chooser listener below uses it again to resolve the
        // selected service.
        final IShareFactoryService shareFactoryService = (IShareFactoryService) ServiceManager.getInstance().getService(IShareFactoryService.class.getName());

        if (shareFactoryService == null) {
            GLog.e("JupiterPlugin", "factoryService is null");
            callback.onFailure(5, "factoryService is null");
            return;
        }

        shareFactoryService.show((Activity) mContext, new IOnShareTypeSelectListener() {
            @Override
            public void onItemSelected(String channel) {

                // The chooser's channel is passed straight to getShareService, with no name
                // mapping.
                final IShareService shareService = shareFactoryService.getShareService(channel);

                if (shareService == null) {
                    GLog.e("JupiterPlugin", "shareService is null");
                    // Code 1001 here marks a channel with no registered service.
                    callback.onFailure(1001, channel + " is not registered");
                    return;
                }

                GLog.i("JupiterPlugin", "begin share title = " + title + ", content = " + content + ",image = " + image + ",url = " + url);

                // This is the plugin's own mContext, reached from inside the anonymous listener,
                // and it is cast to Activity just as for show().
                shareService.share((Activity) SharePlugin.this.mContext, new ShareBuilder()
                        .title(title)
                        .description(content)
                        .setImageUrl(image)
                        .actionUrl(url)
                        .shareCallback(new ShareCallback() {
                            @Override
                            public void onStart() {
                                GLog.i("JupiterPlugin", "share onStart");
                            }

                            @Override
                            public void onError(String errorMessage) {
                                GLog.e("JupiterPlugin", "share onError(" + errorMessage);
                                // Share errors use 1002 here, so the script can tell them apart
                                // from an unregistered channel (1001).
                                callback.onFailure(1002, errorMessage);
                            }

                            @Override
                            public void onCancel() {
                                GLog.e("JupiterPlugin", "share onCancel");
                                // Cancellation inside the share flow is reported as failure code
                                // -1.
                                callback.onFailure(-1, "用户取消操作");
                            }

                            @Override
                            public void onSuccess() {
                                GLog.i("JupiterPlugin", "share onSuccess");
                                callback.onSuccess();
                            }
                        }));

            }

        });
    }


}
