// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push, not served): a notification style
// (how it reminds the user, the status bar icon), registered with CustomNotificationBuilder.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int remindType;
    private int statusBarDrawable;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }
}
