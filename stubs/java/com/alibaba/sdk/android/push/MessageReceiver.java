// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push, not served): the base of the app's
// push receiver. The push service is a stand-in that delivers nothing by itself and shows no
// notification; a push reaches the app as a broadcast to its receiver (declared in the manifest
// with these actions), which onReceive reads and hands on:
//   ACTION_NOTIFICATION          extras "title", "summary", "extraMap" (a JSON object as text)
//                                -> onNotification(context, title, summary, map of extraMap,
//                                   values as strings; empty when missing or not an object)
//   ACTION_NOTIFICATION_OPENED   the same extras -> onNotificationOpened(context, title, summary,
//                                   extraMap text as sent)
//   ACTION_MESSAGE               extras "messageId", "title", "content"
//                                -> onMessage(context, CPushMessage)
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
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY),
                    toMap(intent.getStringExtra(EXTRA_EXTRA_MAP)));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY),
                    intent.getStringExtra(EXTRA_EXTRA_MAP));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    /** A notification arrived. */
    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    /** A message (shown to no one) arrived. */
    protected abstract void onMessage(Context context, CPushMessage message);

    /** The user tapped a notification. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
