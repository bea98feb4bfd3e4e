// Stand-in for the ATM analytics SDK's ATMPageTracker (closed analytics SDK): tracks which page is
// showing, names it to the tracker, and keeps each page's properties for the records sent while it
// shows.
package com.aliyun.atm.analytics;

import java.util.HashMap;
import java.util.Map;

public final class ATMPageTracker {
    private static final ATMPageTracker INSTANCE = new ATMPageTracker();

    private final Map<String, Map<String, String>> mProperties = new HashMap<>();
    private String mCurrent;

    public static ATMPageTracker getInstance() {
        return INSTANCE;
    }

    /** page: the page object, its class or its class name. */
    public synchronized void pageAppear(Object page) {
        mCurrent = name(page);
        ATMTracker.getInstance().updatePageName(mCurrent);
    }

    public synchronized void pageDisAppear(Object page) {
        if (name(page).equals(mCurrent)) {
            mCurrent = null;
            ATMTracker.getInstance().updatePageName(null);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> kept = mProperties.get(name(page));
        if (kept == null) {
            kept = new HashMap<>();
            mProperties.put(name(page), kept);
        }
        kept.putAll(properties);
    }

    /** The properties of the page showing now (empty when none shows). */
    public synchronized Map<String, String> currentPageProperties() {
        Map<String, String> kept = mCurrent == null ? null : mProperties.get(mCurrent);
        return kept == null ? new HashMap<String, String>() : new HashMap<>(kept);
    }

    private static String name(Object page) {
        if (page instanceof String) {
            return (String) page;
        }
        return (page instanceof Class ? (Class<?>) page : page.getClass()).getName();
    }
}
