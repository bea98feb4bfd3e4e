package com.alibaba.gov.android.router.interceptor.internal.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Opens the url: http(s) in the H5 container, epgov://mainTab?tab=N as the main screen brought
 * forward on tab N, a registered page route in its activity (the uri as the intent's data, the
 * bundle as its extras). Anything else passes on.
 */
public class DefaultInterceptor implements IRouterInterceptor {
    @Override
    public boolean onIntercept(Context context, String url, Bundle param, int requestCode) {
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            IJupiterService jupiterService = ServiceManager.getInstance().getService(IJupiterService.class.getName());
            if (jupiterService == null) {
                return false;
            }
            jupiterService.startUrl(context, url, param);
            return true;
        }
        if (url.startsWith("epgov://mainTab")) {
            IMainTabService tabService = ServiceManager.getInstance().getService(IMainTabService.class.getName());
            Activity main = tabService == null ? null : tabService.getMainTabActivity();
            if (main == null) {
                return false;
            }
            main.startActivity(new Intent(main, main.getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            try {
                tabService.switchTab(Integer.parseInt(Uri.parse(url).getQueryParameter("tab")));
            } catch (NumberFormatException e) {
                // no usable tab value: the main screen stays on its current tab
            }
            return true;
        }
        String pageClassName = EPPBKitPageManager.INSTANCE().getPageClassName(url);
        if (pageClassName == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, pageClassName).setData(Uri.parse(url));
        if (param != null) {
            intent.putExtras(param);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
