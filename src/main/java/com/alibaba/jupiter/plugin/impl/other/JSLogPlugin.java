/*
 * Maps level to a subtype and writes the text to the local log at error or info level. When a
 * debug tool service is registered, it sends the text there as well. It then answers success.
 */
package com.alibaba.jupiter.plugin.impl.other;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 调试日志 {level: "log"|"warn"|"error", text}: to the log and to the remote debug tool (JS log).
 */
public class JSLogPlugin extends EGApiPlugin {
    private static final String TAG = "JupiterJSLog";
    private static final int TYPE_JS_LOG = 1;

    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        String level = param.getString("level");
        String text = param.getString("text");
        // "warn" gives 1 and "error" gives 2; anything else, including a missing level, gives 0. A
        // warn is still logged at info level.
        int subtype = "warn".equals(level) ? 1 : "error".equals(level) ? 2 : 0;
        if (subtype == 2) {
            GLog.e(TAG, text);
        } else {
            GLog.i(TAG, text);
        }
        IDebugToolService debugTool = ServiceManager.getInstance().getService(IDebugToolService.class.getName());
        // Without a debug tool, the log stays local.
        if (debugTool != null) {
            JSONObject log = new JSONObject();
            log.put("subtype", subtype);
            log.put("text", text);
            debugTool.sendToDebugTool(TYPE_JS_LOG, log);
        }
        callback.onSuccess();
    }
}
