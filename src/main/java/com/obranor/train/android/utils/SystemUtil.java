/*
 * Static helpers with no shared state. isNetworkConnected reads the active network through the App
 * singleton's context. The keyboard methods act on an Activity's window and its
 * InputMethodManager. The package methods share getPackageInfo, which turns a missing package into
 * null. That reduces getAppVersionName, getAppVersionCode and isAvilible to null checks.
 */
package com.obranor.train.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obranor.train.android.app.App;

/**
 * Network state, soft keyboard, the app's version and other installed apps.
 */
public class SystemUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, reported as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Focuses editText and opens the keyboard for it, also when called before the window has focus.
     */
    public static void showKeyBoard(Activity activity, EditText editText) {
        editText.requestFocus();
        // Asking the window for a visible keyboard covers the case where showSoftInput alone is
        // ignored because the window lacks focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view's token is used, so hiding still targets this
        // window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when something covers more than a quarter of the window from below, which is the
     * keyboard.
     */
    public static boolean keyBoardIsShowing(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getHeight();
        // A 2000-pixel window with a visible frame bottom of 1400 gives 600 > 500, so true. A
        // height of 0, before layout, gives false.
        return height > 0 && height - rect.bottom > height / 4;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // Returns "" rather than null when the package info or its name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // The numeric code as text, or "" when the lookup fails.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static void openApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity; then nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags of 0 fetch only basic package info, which is enough for the version fields and
            // the presence check.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
