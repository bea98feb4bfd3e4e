/*
 * A singleton that runs a URL through the pre-interceptors, then the post-interceptors from
 * GovRouterHelper, then the optional global interceptor, and stops at the first one that returns
 * true. continueNextInterceptors rebuilds the same ordered list and resumes just after a given
 * interceptor. UserStatusInterceptor uses it once a login finishes. The global interceptor is
 * state shared by both paths and takes part only after setGlobalInterceptor has set it.
 */
package com.alibaba.gov.android.router.interceptor.manager;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.router.IRouterInterceptorManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.router.helper.GovRouterHelper;

import java.util.ArrayList;
import java.util.List;

public class RouterInterceptorManager implements IRouterInterceptorManager {

    private static final String TAG = RouterInterceptorManager.class.getName();

    private IRouterInterceptor mGlobalInterceptor;

    /**
     * The holder class is loaded on the first getInstance call, and Java class initialization
     * creates the single instance once, even with several threads.
     */
    private static class InterceptorManagerHolder {
        private static RouterInterceptorManager sInstance = new RouterInterceptorManager();
    }

    public static RouterInterceptorManager getInstance() {
        return InterceptorManagerHolder.sInstance;
    }

    private RouterInterceptorManager() {
    }

    @Override
    public void setGlobalInterceptor(IRouterInterceptor interceptor) {
        this.mGlobalInterceptor = interceptor;
    }

    public void doIntercept(Context context,
                            String url,
                            Bundle param,
                            int requestCode) {
        try {
            // Removes every character from U+FEFF to U+FFFF, such as a leading byte-order mark. If
            // this throws, for example on a null URL, the message is logged and the URL goes on
            // unchanged.
            url = url.replaceAll("[\\uFEFF-\\uFFFF]", "");
        } catch (Exception e) {
            GLog.e(TAG, e.getMessage());
        }
        doInterceptInternal(context, url, param, requestCode);
    }

    private void doInterceptInternal(Context context,
                                     String url,
                                     Bundle param,
                                     int requestCode) {
        List<IRouterInterceptor> preInterceptors = GovRouterHelper.getPreInterceptors();
        for (IRouterInterceptor routerInterceptor : preInterceptors) {
            if (routerInterceptor.onIntercept(context, url, param, requestCode)) {
                return;
            }
        }

        List<IRouterInterceptor> postInterceptors = GovRouterHelper.getPostInterceptors();
        for (IRouterInterceptor routerInterceptor : postInterceptors) {
            if (routerInterceptor.onIntercept(context, url, param, requestCode)) {
                return;
            }
        }

        // When nothing consumes the URL, routing ends with no action.
        if (mGlobalInterceptor != null) {
            if (mGlobalInterceptor.onIntercept(context, url, param, requestCode)) {
                return;
            }
        }
    }

    public void continueNextInterceptors(Context context,
                                         String url,
                                         Bundle param,
                                         int requestCode,
                                         IRouterInterceptor interceptor) {
        List<IRouterInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(GovRouterHelper.getPreInterceptors());
        interceptors.addAll(GovRouterHelper.getPostInterceptors());
        // the global interceptor runs last, as in doInterceptInternal
        if (mGlobalInterceptor != null) {
            interceptors.add(mGlobalInterceptor);
        }

        // indexOf compares with equals. For [A, B, C] with anchor B the index is 1, so only C
        // runs. An anchor not in the list gives -1, so the whole chain runs from index 0.
        int index = interceptors.indexOf(interceptor);
        // The increment comes before the first call, so the anchor interceptor itself is skipped.
        // The loop stops at the first interceptor that returns true.
        do {
            index++;
        } while (index < interceptors.size()
                && !interceptors.get(index).onIntercept(context, url, param, requestCode));
    }
}
