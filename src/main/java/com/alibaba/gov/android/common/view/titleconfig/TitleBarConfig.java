/*
 * Singleton that reads title bar values from the app config on each call; none of them are kept in
 * this class.
 */
package com.alibaba.gov.android.common.view.titleconfig;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Title bar style from the app config's "navigationBar" object; a missing value gives null.
 */
public class TitleBarConfig {
    private static final TitleBarConfig INSTANCE = new TitleBarConfig();

    public static TitleBarConfig getInstance() {
        return INSTANCE;
    }

    private String get(String key) {
        // If navigationBar is missing or is not a JSON object, every getter here returns null.
        Object config = AppConfig.getConfig("navigationBar");
        // fastjson's getString turns non-string values into text, so a numeric titleSize of 16
        // comes back as "16".
        return config instanceof JSONObject ? ((JSONObject) config).getString(key) : null;
    }

    public String getBackgroundColor() {
        return get("backgroundColor");
    }

    public String getBackIcon() {
        return get("backIcon");
    }

    public String getTitleSize() {
        return get("titleSize");
    }

    public String getTitleColor() {
        return get("titleColor");
    }

    /** The subscribe button's icons ("subscribe"), or null. */
    public TitleBarConfigBean.MenuBean getSubscribe() {
        Object config = AppConfig.getConfig("navigationBar");
        // fastjson maps the subscribe object onto MenuBean's iconUrl1 and iconUrl2 fields; it is
        // read the same way as the string values.
        return config instanceof JSONObject ? ((JSONObject) config).getObject("subscribe", TitleBarConfigBean.MenuBean.class) : null;
    }
}
