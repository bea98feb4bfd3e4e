package com.ali.zw.jupiter.message;

import com.alibaba.ariver.app.api.Page;

/**
 * Loads the URL in the given page of the H5 container, posted on the event bus.
 */
public class LoadUrlEvent {
    public final Page page;
    public final String url;

    public LoadUrlEvent(Page page, String url) {
        this.page = page;
        this.url = url;
    }
}
