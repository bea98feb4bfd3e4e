/*
 * Shows the navigation bar's share button only for pages whose URL carries a numeric micro-app id.
 * The constructor derives serviceId from the URL once. onStart then uses it to decide whether to
 * pass the bar's current title and the page URL to showShareBtn.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

/**
 * 分享menu处理器
 */
public class ShareMenuProcessor implements IMenuProcessor {
    private Context context;
    private String url;
    private Bundle bundle;
    private int serviceId;


    public ShareMenuProcessor(Context context, String url, Bundle bundle) {
        this.context = context;
        this.url = url;
        this.bundle = bundle;

        this.serviceId = getAppIdFromUrl(url);

        // The bundle's serviceId replaces the URL id only when the URL already gave one, so a
        // bundle value alone never makes the share button appear; an unparsable bundle value
        // leaves the URL id in place.
        if (-1 != serviceId && bundle != null && bundle.containsKey("serviceId")) {
            try {
                serviceId = Integer.parseInt(bundle.getString("serviceId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same path rule as the auth check: the sixth segment after removing "://", or -1
     * when it is absent or not numeric.
     */
    private int getAppIdFromUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("web/mgop")) {
            url = url.replaceFirst("://", "");
            String[] arr = url.split("/");
            if (arr.length < 6) {
                return -1;
            }
            try {
                return Integer.parseInt(arr[5]);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public void onStart(IUniversalNavigationBar universalNavigationBar) {

        if (-1 != serviceId) {
            universalNavigationBar.showShareBtn(universalNavigationBar.getTitle(), null, url);
        }
    }
}
