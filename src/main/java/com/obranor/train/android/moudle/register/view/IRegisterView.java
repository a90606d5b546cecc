/*
 * Callback contract for a registration screen: it receives the result of sending a verification
 * code and the registration outcome.
 */
package com.obranor.train.android.moudle.register.view;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;

public interface IRegisterView {
    void getVerifyResult(ResultBean resultBean);
    void registerResult(LoginSucessBean loginSucessBean);
}
