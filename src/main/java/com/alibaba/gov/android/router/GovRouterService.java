package com.alibaba.gov.android.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.router.interceptor.manager.RouterInterceptorManager;

/**
 * Routes a uri through the interceptors; the last one, DefaultInterceptor, opens what is left.
 */
public class GovRouterService implements IRouterService {
    @Override
    public void goToUri(Context context, String uri) {
        goToUri(context, uri, null);
    }

    @Override
    public void goToUri(Context context, String uri, Bundle bundle) {
        RouterInterceptorManager.getInstance().doIntercept(context, uri, bundle, -1);
    }
}
