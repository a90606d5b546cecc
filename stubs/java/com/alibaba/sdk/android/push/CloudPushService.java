// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push, not served): the push channel of
// this device. Get it from PushServiceFactory.getCloudPushService().
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Registers this device; the callback gets its device id. */
    void register(Context context, CommonCallback callback);

    /** The device id, or null before register succeeded. */
    String getDeviceId();

    /** Ties this device to an account, so pushes to that account reach it. */
    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
