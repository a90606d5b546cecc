package com.obranor.train.android.thirdparty.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obranor.train.android.app.App;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.utils.ObranorUtil;

/**
 * Binds the push account of the logged-in user (see ObranorUtil.getPushAccount), so that pushes
 * meant for that user reach this device.
 */
public class AliPush {

    private static final String TAG = "AliPush";

    /**
     * Called once the login has been stored, which the push account is read from.
     */
    public static void bindAliyunPushAccount(LoginSucessBean loginSucessBean) {
        if (loginSucessBean == null || loginSucessBean.getData() == null) {
            return;
        }
        final String account = ObranorUtil.getPushAccount(App.getInstance());
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "bind account " + account + " success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "bind account " + account + " failed: " + errorCode + " " + errorMessage);
            }
        });
    }
}
