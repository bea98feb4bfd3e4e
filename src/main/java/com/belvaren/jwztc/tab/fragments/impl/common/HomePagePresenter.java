/*
 * Starts home-page actions through services looked up in ServiceManager: scanning a code,
 * searching, opening the message center and logging in. Each method does nothing when its service
 * is not registered, and the class keeps no state between calls.
 */
package com.belvaren.jwztc.tab.fragments.impl.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.scan.IScanCodeListener;
import com.alibaba.gov.android.api.scan.IScanCodeService;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class HomePagePresenter {

    public void scanCode(final Context context) {
        IScanCodeService service = ServiceManager.getInstance().getService(IScanCodeService.class.getName());
        if (service != null) {
            service.start(context, new IScanCodeListener() {
                @Override
                public void onResult(String url) {
                    // An empty or null scan result is dropped; anything else is passed to the
                    // router as a URI, together with the context given to scanCode.
                    if (!TextUtils.isEmpty(url)) {
                        IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
                        if (service != null) {
                            service.goToUri(context, url);
                        }
                    }
                }
            });
        }
    }

    /**
     * The context argument is not passed on; the search service is started with no arguments.
     */
    public void search(Context context) {
        ISearchService service = ServiceManager.getInstance().getService(ISearchService.class.getName());
        if (service != null) {
            service.start();
        }
    }

    public void messageCenter(Context context) {
        IRouterService service = ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (service != null) {
            service.goToUri(context, "epgov://messageCenter");
        }
    }

    public void startLogin(Context context) {
        ILoginService service = ServiceManager.getInstance().getService(ILoginService.class.getName());
        if (service != null) {
            // The second argument is null, as it is in FragmentHelper's invalid-login handler.
            service.login(context, null);
        }
    }

}
