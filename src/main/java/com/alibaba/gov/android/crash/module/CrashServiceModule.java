/*
 * Starts the Umeng SDK when the module loads. It reads the "crash" entry of AppConfig as JSON and
 * passes its key and channel fields to UMConfigure.init. The lazy-load and unload hooks do
 * nothing, so the SDK stays initialized for the life of the process.
 */
package com.alibaba.gov.android.crash.module;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.umeng.commonsdk.UMConfigure;

public class CrashServiceModule implements IModuleService {

    private static final String TAG = "CrashServiceModule";

    @Override
    public void loadModule() {
        JSONObject jsonObject = JSONObject.parseObject(AppConfig.getString("crash"));
        // The fourth and fifth arguments are Umeng's device type and push secret; no push secret
        // is supplied.
        UMConfigure.init(ApplicationAgent.getApplication(), jsonObject.getString("key"),
                jsonObject.getString("channel"), 1, null);
        // Logs the whole crash entry as parsed.
        GLog.i(TAG, jsonObject.toJSONString());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
    }
}
