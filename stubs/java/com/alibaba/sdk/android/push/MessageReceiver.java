// Stand-in for the Aliyun push SDK's MessageReceiver (closed push SDK). The push channel hands what
// arrives to the app's receiver as broadcasts, which this base class turns into callbacks:
//   ACTION_RECEIVE with extra "type" = "message": onMessage (extras msgid, appid, title, content);
//   ACTION_RECEIVE with "type" = "notification": onNotification (title, summary, extraMap as JSON);
//   ACTION_NOTIFICATION_OPENED: onNotificationOpened (title, summary, extraMap);
//   ACTION_NOTIFICATION_REMOVED: onNotificationRemoved (msgid).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            if ("message".equals(intent.getStringExtra("type"))) {
                onMessage(context, new CPushMessage(intent.getStringExtra("msgid"), intent.getStringExtra("appid"),
                        intent.getStringExtra("title"), intent.getStringExtra("content")));
            } else {
                onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                        toMap(intent.getStringExtra("extraMap")));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("msgid"));
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject o = new JSONObject(json == null ? "{}" : json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.optString(k));
            }
        } catch (JSONException e) {
            // not a JSON object: no extras
        }
        return map;
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
