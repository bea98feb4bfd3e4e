/*
 * Records user behaviour for the monitor: app entry, page entry and exit, scroll start and end
 * with x and y offsets, control exposure and clicks. Each event is keyed by page and control names
 * and carries extra string arguments. A separate call updates the page name.
 */
package com.alibaba.gov.android.api.zwmonitor;

import java.util.HashMap;

public interface IUserOperationApi {
    void appIn(HashMap<String, String> args);

    void pageIn(String pageName, HashMap<String, String> args);

    void pageOut(String pageName, HashMap<String, String> args);

    void scrollStart(String pageName, String control, long offsetx, long offsety, HashMap<String, String> args);

    void scrollEnd(String pageName, String control, long offsetx, long offsety, HashMap<String, String> args);

    void exposure(String pageName, String control, HashMap<String, String> args);

    void click(String pageName, String control, HashMap<String, String> args);

    void updatePageName(String pageName);
}
