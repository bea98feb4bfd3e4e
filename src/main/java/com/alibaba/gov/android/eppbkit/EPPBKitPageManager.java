package com.alibaba.gov.android.eppbkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds page routes (such as epgov://login/main) to the activities that show them; the router
 * opens them.
 */
public class EPPBKitPageManager {
    private static final EPPBKitPageManager INSTANCE = new EPPBKitPageManager();

    private final Map<String, String> mPages = new ConcurrentHashMap<>();

    public static EPPBKitPageManager INSTANCE() {
        return INSTANCE;
    }

    public void registerPageClassName(String pageUri, String className) {
        mPages.put(pageUri, className);
    }

    /**
     * The page registered for the uri without its query and fragment, or null.
     */
    public String getPageClassName(String uri) {
        if (uri == null) {
            return null;
        }
        String route = uri.split("[?#]", 2)[0];
        return mPages.get(route);
    }
}
