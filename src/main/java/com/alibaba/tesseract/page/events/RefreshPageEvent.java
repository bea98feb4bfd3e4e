package com.alibaba.tesseract.page.events;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks the template page named by the tag to reload: refreshType "request_site_change" with
 * params {siteId}, or "request_normal_refresh" with an optional params {url}.
 */
public class RefreshPageEvent {
    public final String tag;
    public final String refreshType;
    public final JSONObject params;

    public RefreshPageEvent(String tag, String refreshType, JSONObject params) {
        this.tag = tag;
        this.refreshType = refreshType;
        this.params = params;
    }
}
