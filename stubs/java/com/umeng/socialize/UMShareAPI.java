// Stand-in for Umeng share and sign-in (com.umeng.socialize, not served). Sign-in and sharing go
// through the platforms' own apps, which this stand-in cannot reach: a platform counts as installed
// when the device holds its app's package (none does unless put there), and a sign-in asked for
// ends in onError with a "not installed" error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action number handed to UMAuthListener for getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the device holds the platform's app. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String app = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Signs in with the platform and hands its profile to the listener; here it fails. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
    }

    /** Hands an activity result back to a sign-in or share in progress; none is ever pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
