// Stand-in for the Tesseract page SDK (closed, not served): the settings of a page instance.
package com.alibaba.android.tesseract.core.instance;

import android.graphics.Color;

public class TesseractInstanceConfig {
    private String pageName;
    private boolean requestNeedLogin;
    private int backgroundColor = Color.WHITE;
    private int componentDebugMark;

    /** The page's business name: events and handlers see it as the page's biz name. */
    public TesseractInstanceConfig pageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public TesseractInstanceConfig requestNeedLogin(boolean requestNeedLogin) {
        this.requestNeedLogin = requestNeedLogin;
        return this;
    }

    public TesseractInstanceConfig backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TesseractInstanceConfig setComponentDebugMark(int componentDebugMark) {
        this.componentDebugMark = componentDebugMark;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isRequestNeedLogin() {
        return requestNeedLogin;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
