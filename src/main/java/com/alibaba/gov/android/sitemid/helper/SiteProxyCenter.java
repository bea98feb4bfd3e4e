/*
 * Process-wide registry mapping proxy ids to ILoadSiteInfoProxy instances. Callers register a
 * proxy under an id, look it up with getProxy or isRegister, and may remove it with unRegister.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.content.pm.ApplicationInfo;
import android.util.ArrayMap;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

/**
 * proxy管理中心
 */
public class SiteProxyCenter {

    private ArrayMap<String, ILoadSiteInfoProxy> mMap;

    private SiteProxyCenter() {
        mMap = new ArrayMap<>();
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the single
     * instance lazily and exactly once.
     */
    private static class SiteProxyCenterHolder {
        public static SiteProxyCenter instance = new SiteProxyCenter();
    }

    public static SiteProxyCenter getInstance() {
        return SiteProxyCenterHolder.instance;
    }



    public boolean isRegister(String proxyId) {
        return mMap != null && mMap.containsKey(proxyId);
    }

    /**
     * 注册 proxy
     */
    public void register(String proxyId, ILoadSiteInfoProxy proxy) {
        // Registering an id that is already present replaces the earlier proxy.
        mMap.put(proxyId, proxy);
    }

    public void unRegister(String proxyId) {
        mMap.remove(proxyId);
    }

    public ILoadSiteInfoProxy getProxy(String proxyId) {
        // Returns null for an id that was never registered or has been removed.
        return mMap.get(proxyId);
    }



    private void checkBuildInSiteProxy(String id) {
        if (mMap.containsKey(id)) {
            return;
        }
        if ("SCENE_HOME".equals(id)) {
        }


    }

    private boolean isDebug() {
        boolean isDebugFlag = false;
        try {
            // True only when the app's ApplicationInfo carries FLAG_DEBUGGABLE; any exception
            // leaves the result false.
            isDebugFlag = (0 != (ApplicationAgent.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            //ignore
        }
        return isDebugFlag;
    }
}
