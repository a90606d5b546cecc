/*
 * Receives the generic result bean after a phone number or email is bound.
 */
package com.obranor.train.android.moudle.account.view;

import com.obranor.train.android.bean.ResultBean;

public interface IBindPhoneOrEmailView {
    public void onBindPhoneOrEmailResult(ResultBean bean);
}
