/*
 * Answers the debug tool's "ping" command with a command named "pong" and the phone's current
 * time. It reads nothing from the message beyond what isConsumer checks.
 */
package com.alibaba.gov.android.debugtool.consumer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.debugtool.IDebugToolContext;

/**
 * "ping": answers "pong", so the debug tool knows the app is there.
 */
public class PingConsumer implements IDebugToolConsumer {
    private static final String COMMAND = "ping";

    @Override
    public boolean isConsumer(String message) {
        return IDebugToolConsumer.command(message, COMMAND) != null;
    }

    @Override
    public void consume(IDebugToolContext context, String message, ConsumeCallback callback) {
        JSONObject param = new JSONObject();
        // The answer's command is "pong", not the incoming name, so the tool can tell the reply
        // from its own request.
        param.put("command", "pong");
        // Epoch milliseconds from the phone's clock.
        param.put("time", System.currentTimeMillis());
        callback.callback(IDebugToolConsumer.answer(param));
    }
}
