/*
 * Callback contract through which a login screen receives the login response and the result of a
 * verification-code request.
 */
package com.obranor.train.android.moudle.login.view;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;

public interface ILoginView {

    //登录结果
    void onLoginResult(LoginSucessBean loginSucessBean);

    //验证码结果
    void onVerifyCodeResult(ResultBean result);
}
