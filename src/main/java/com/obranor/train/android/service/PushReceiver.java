/*
 * Receives the push SDK's callbacks and forwards each one unchanged to the PushHandle singleton.
 * The handling lives there, and this receiver keeps no state of its own.
 */
package com.obranor.train.android.service;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * The app's push receiver: hands every arrived notification, message and tapped notification to
 * PushHandle.
 */
public class PushReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        PushHandle.getInstance().onNotification(context, title, summary, extraMap);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        PushHandle.getInstance().onMessage(context, cPushMessage);
    }

    /**
     * The extras of an opened notification arrive as a single String, unlike the Map given to
     * onNotification, and PushHandle gets them exactly as passed.
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushHandle.getInstance().onNotificationOpened(context, title, summary, extraMap);
    }
}
