/*
 * Sends http and https links ending in pdf, doc, docx or xlsx to a new DefaultInterceptor and
 * returns its result, and returns false for every other URL.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.gov.android.api.router.IRouterInterceptor;

/**
 * 对fileUrl的处理
 */
public class FileUrlInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String url, Bundle param, int requestCode) {
        if (isFileUrl(url)) {
            DefaultInterceptor defaultInterceptor = new DefaultInterceptor();
            return defaultInterceptor.onIntercept(context, url, param, requestCode);
        }
        return false;
    }

    private boolean isFileUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                if (url.endsWith("pdf") || url.endsWith("doc")
                        || url.endsWith("docx") || url.endsWith("xlsx")) {
                    return true;
                }
            }
        }
        return false;
    }
}
