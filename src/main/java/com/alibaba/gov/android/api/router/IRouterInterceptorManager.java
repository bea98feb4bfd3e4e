/*
 * Sets the global router interceptor, which can claim a URL before it is routed.
 */
package com.alibaba.gov.android.api.router;

public interface IRouterInterceptorManager {
    void setGlobalInterceptor(IRouterInterceptor interceptor);
}
