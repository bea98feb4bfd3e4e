package com.alibaba.gov.android.eppbkit;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * A page-kit module's config: the app config entry named by the module, e.g.
 * {"mainPage": "epgov://about/my", "pages": {"epgov://about/my": {"templateUrl": ...}}, ...}.
 */
public class EPPBKitConfigManager {
    private JSONObject mConfig = new JSONObject();

    public void initConfig(String moduleName) {
        Object config = AppConfig.getConfig(moduleName);
        mConfig = config instanceof JSONObject ? (JSONObject) config : new JSONObject();
    }

    /** The config of the page with this scheme, or null. */
    public JSONObject getPageConfig(String pageScheme) {
        JSONObject pages = mConfig.getJSONObject("pages");
        return pages == null ? null : pages.getJSONObject(pageScheme);
    }

    /** A module-wide value, or null. */
    public <T> T getConfig(String key, Class<T> type) {
        return mConfig.getObject(key, type);
    }
}
