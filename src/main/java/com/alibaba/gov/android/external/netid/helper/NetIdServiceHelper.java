/*
 * Static slots through which NetIdServiceImpl and JCSSNetIdActivity share the SDK instance, the
 * session id and the status callback.
 */
package com.alibaba.gov.android.external.netid.helper;

import cn.fenvilin.kx.SDKUtil;

import com.alibaba.gov.android.api.external.netcard.OpenStatusCallback;

public class NetIdServiceHelper {
    public static SDKUtil sSdkUtil;
    public static OpenStatusCallback openStatusCallback;
    public static String sSessionId;
}
