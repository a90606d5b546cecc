package com.obranor.train.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obranor.train.android.app.App;

/**
 * What the app is running, read from App's activity stack, and how it was built.
 */
public class AppUtil {

    /**
     * Whether an activity of this class name is open.
     */
    public static boolean isRunningActiivty(String className) {
        for (Activity activity : App.getInstance().getActivityList()) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether any of the app's activities is open.
     */
    public static boolean isRunningApp() {
        return App.getInstance() != null && !App.getInstance().getActivityList().isEmpty();
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
