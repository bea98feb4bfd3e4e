/*
 * Handles the debug tool's "h5Simulator" command by asking the Jupiter service to open the
 * command's "url" and then answering whether it could try. consume expects a message that
 * isConsumer already accepted. Otherwise the shared command helper returns null and reading "url"
 * fails. The answer is sent right away, before the posted open runs.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.debugtool.IDebugToolContext;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * "h5Simulator": opens the URL given in the app's H5 container, so a page can be tried on the
 * phone from the debug tool.
 */
public class H5SimulatorConsumer implements IDebugToolConsumer {
    private static final String COMMAND = "h5Simulator";

    @Override
    public boolean isConsumer(String message) {
        return IDebugToolConsumer.command(message, COMMAND) != null;
    }

    @Override
    public void consume(IDebugToolContext context, String message, ConsumeCallback callback) {
        final String url = IDebugToolConsumer.command(message, COMMAND).getString("url");
        final IJupiterService jupiterService = ServiceManager.getInstance().getService(IJupiterService.class.getName());
        // Both a non-empty URL and a registered Jupiter service are needed. If either is missing,
        // nothing is posted and the answer carries success false.
        boolean canOpen = !TextUtils.isEmpty(url) && jupiterService != null;
        if (canOpen) {
            // Posting to the main looper makes the page start on the main thread, whichever thread
            // consume is called on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jupiterService.startUrl(ApplicationAgent.getApplication(), url, null);
                }
            });
        }
        JSONObject param = new JSONObject();
        param.put("command", COMMAND);
        param.put("url", url);
        // True means only that the open was queued, not that the page loaded.
        param.put("success", canOpen);
        callback.callback(IDebugToolConsumer.answer(param));
    }
}
