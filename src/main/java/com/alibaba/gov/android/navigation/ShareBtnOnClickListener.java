/*
 * Handles a tap on the navigation bar's share button. It opens the share-type picker from the
 * service bus and, once a type is chosen, shares a title, description, image and link through that
 * type's share service. A missing title falls back to the bar's current title, and missing content
 * to a defaultContent entry in the navigationBar config. The image comes only from that config's
 * shareImage. Each stage stops with an error log if its service is absent, and the share callbacks
 * only log.
 */
package com.alibaba.gov.android.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.share.IOnShareTypeSelectListener;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 默认分享按钮
 */
public class ShareBtnOnClickListener implements View.OnClickListener {

    private static final String TAG = "NavigationBar";
    private Context context;
    private UniversalNavigationBar bar;
    private String title;
    private String content;
    private String url;
    private String image;

    /**
     * The context is later cast to Activity, so it must be one or onClick throws
     * ClassCastException.
     */
    public ShareBtnOnClickListener(Context context, UniversalNavigationBar barView, String title, String content, String shareUrl) {
        this.bar = barView;
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = shareUrl;

        // If the navigationBar config is missing, is not a JSONObject or fails to read, image
        // stays null and setImageUrl later receives null.
        try {
            Object configBean = AppConfig.getConfig("navigationBar");
            if (configBean instanceof JSONObject) {
                JSONObject navBarConfigBean = (JSONObject) configBean;
                this.image = navBarConfigBean.getString("shareImage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {

        final IShareFactoryService factoryService = (IShareFactoryService) ServiceManager.getInstance().getService(IShareFactoryService.class.getName());
        if (factoryService == null) {
            GLog.e(TAG, "factoryService is null");
            return;
        }
        // The listener receives the chosen share type, and that string is used to look up the
        // matching IShareService from the same factory.
        factoryService.show((Activity) context, new IOnShareTypeSelectListener() {
            @Override
            public void onItemSelected(String shareType) {
                IShareService shareService = factoryService.getShareService(shareType);
                if (shareService == null) {
                    GLog.e(TAG, "shareService is null");
                    return;
                }

                GLog.i(TAG, "begin share title = " + title + ", content = " + getShareContent() + ",image = " + image + ",url = " + url);
                // The fallback title is read when a type is chosen, not when this listener was
                // built, so an empty title picks up whatever the bar shows at that moment.
                shareService.share((Activity) context, new ShareBuilder()
                        .title(TextUtils.isEmpty(title) ? bar.getTitle() : title)
                        .description(getShareContent())
                        .setImageUrl(image)
                        .actionUrl(url)
                        .shareCallback(new ShareCallback() {
                            @Override
                            public void onStart() {
                                GLog.i(TAG, "share onStart");
                            }

                            @Override
                            public void onError(String errorMsg) {
                                GLog.e(TAG, "share onError(" + errorMsg);
                            }

                            @Override
                            public void onCancel() {
                                GLog.e(TAG, "share onCancel");
                            }

                            @Override
                            public void onSuccess() {
                                GLog.i(TAG, "share onSuccess");
                            }
                        }));
            }
        });
    }

    /**
     * Returns content when it is non-empty. Otherwise it reads defaultContent from the
     * navigationBar config on each call, returning null if that config is absent, is not a
     * JSONObject, or throws. It is called twice per share, once for the log line and once for the
     * builder.
     */
    private String getShareContent() {
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            Object configBean = AppConfig.getConfig("navigationBar");
            if (configBean instanceof JSONObject) {
                JSONObject navBarConfigBean = (JSONObject) configBean;
                return navBarConfigBean.getString("defaultContent");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
