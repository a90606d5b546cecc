/*
 * Single-method contract for binding an email or a phone, chosen by bindType and implemented by
 * BindPhoneOrEmailPresenterImpl.
 */
package com.obranor.train.android.moudle.account.presenter;

import android.content.Context;

public interface IBindPhoneOrEmailPresenter {
    //绑定手机或者邮箱
    void bindPhoneOrEmail(Context context, Object tag, String cacheKey, String bindType, String email, String smsCode);
}
