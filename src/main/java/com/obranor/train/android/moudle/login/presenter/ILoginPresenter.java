/*
 * Declares what a login screen can request: a verification code for a phone or email, then a code
 * login by phone or by email.
 */
package com.obranor.train.android.moudle.login.presenter;

import android.content.Context;

public interface ILoginPresenter {

    // 发送验证码
    void sendVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail);

    //验证码直接登录
    void loginBySmsCode(Context context, Object tag, String cacheKey, String phone, String smsCode);

    void loginByEmailCode(Context context, Object tag, String cacheKey, String email, String smsCode);
}
