/*
 * Holds the router's pre- and post-interceptor lists as static constants built once at class load,
 * so every caller gets the same instances in the same order.
 */
package com.alibaba.gov.android.router.helper;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.DefaultInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.EPGovBizInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.FileUrlInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.UserStatusInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The router's interceptor chains, one instance each, so that routing can resume after one of
 * them.
 */
public class GovRouterHelper {
    /**
     * Starts empty. The getter hands out this mutable list itself, so anything added through it is
     * seen by every later caller.
     */
    private static final List<IRouterInterceptor> PRE_INTERCEPTORS = new ArrayList<>();
    /**
     * Order matters: DefaultInterceptor is last. Arrays.asList gives a fixed-size list, so add or
     * remove on what getPostInterceptors returns throws UnsupportedOperationException.
     */
    private static final List<IRouterInterceptor> POST_INTERCEPTORS = Arrays.asList(
            new UserStatusInterceptor(),
            new EPGovBizInterceptor(),
            new FileUrlInterceptor(),
            new DefaultInterceptor());

    public static List<IRouterInterceptor> getPreInterceptors() {
        return PRE_INTERCEPTORS;
    }

    public static List<IRouterInterceptor> getPostInterceptors() {
        return POST_INTERCEPTORS;
    }
}
