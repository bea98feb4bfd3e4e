package com.alibaba.gov.android.debugtool.consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.debugtool.IDebugToolContext;

/**
 * Answers one kind of the debug tool's commands: {"type":3,"param":{"command":name,...}}. The
 * answer goes back as {"type":3,"param":{...}}.
 */
public interface IDebugToolConsumer {
    int TYPE_COMMAND = 3;

    boolean isConsumer(String message);

    void consume(IDebugToolContext context, String message, ConsumeCallback callback);

    interface ConsumeCallback {
        void callback(String result);
    }

    /** The command's param when the message is the command of that name, else null. */
    static JSONObject command(String message, String name) {
        try {
            JSONObject body = JSON.parseObject(message);
            JSONObject param = body == null ? null : body.getJSONObject("param");
            if (param != null && body.getIntValue("type") == TYPE_COMMAND && name.equals(param.getString("command"))) {
                return param;
            }
        } catch (Exception e) {
            // not a command
        }
        return null;
    }

    static String answer(JSONObject param) {
        JSONObject body = new JSONObject();
        body.put("type", TYPE_COMMAND);
        body.put("param", param);
        return body.toJSONString();
    }
}
