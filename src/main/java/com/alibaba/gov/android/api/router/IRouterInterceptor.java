package com.alibaba.gov.android.api.router;

import android.content.Context;
import android.os.Bundle;

public interface IRouterInterceptor {
    /**
     * @return true when this interceptor has handled the url and routing ends
     */
    boolean onIntercept(Context context, String url, Bundle param, int requestCode);
}
