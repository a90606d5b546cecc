/*
 * Callback through which a view receives the result of a password reset.
 */
package com.obranor.train.android.moudle.updatepwd.view;

import com.obranor.train.android.bean.LoginSucessBean;

public interface IPasswordView {

    //重置密码结果返回
    void onResetPasswordResult(LoginSucessBean loginSucessBean);

}
