/*
 * Bridge call that replies with the app's version code under the key app_version.
 */
package com.belvaren.jwztc.jsapi;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.belvaren.jwztc.utils.AppUtil;

/**
 * Description : 获取版本号
 */
public class VersionPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject jsonObject, IJSCallback ijsCallback) {
        JSONObject jsonResult = new JSONObject();
        // The application context from ApplicationAgent is used here rather than the plugin's own
        // context.
        jsonResult.put("app_version",
                AppUtil.getAppVersionCode(ApplicationAgent.getApplication().getApplicationContext()));
        ijsCallback.onSuccess(jsonResult);
    }

}
