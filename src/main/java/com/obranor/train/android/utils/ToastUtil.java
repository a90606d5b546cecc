package com.obranor.train.android.utils;

import android.widget.Toast;

import com.obranor.train.android.app.App;

/**
 * Toasts through the application context; call on the main thread.
 */
public class ToastUtil {

    public static void shortShow(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
