// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push, not served). The push service is a
// server we cannot reach, so this is a plain stand-in: register gives the device a random id kept
// in its preferences, and bind/unbind keep the account locally; callbacks come on the main thread.
// Before init and register, calls fail with "not registered". Messages and notifications reach the
// app only as broadcasts to its MessageReceiver (see that class for the intent it reads).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final PushService SERVICE = new PushService();

    public static void init(Context context) {
        SERVICE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class PushService implements CloudPushService {
        private static final String PREFS = "push_stand_in";
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private Context context;
        private String deviceId;
        private String account;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (this.context == null) {
                init(context);
            }
            SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", id).apply();
            }
            deviceId = id;
            succeed(callback, id);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                fail(callback);
                return;
            }
            this.account = account;
            succeed(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (deviceId == null) {
                fail(callback);
                return;
            }
            String old = account;
            account = null;
            succeed(callback, old);
        }

        private void succeed(final CommonCallback callback, final String response) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        }

        private void fail(final CommonCallback callback) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed("NOT_REGISTERED", "not registered");
                    }
                });
            }
        }
    }
}
