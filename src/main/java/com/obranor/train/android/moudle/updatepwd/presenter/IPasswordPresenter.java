/*
 * Presenter contract for changing a password from old and new values.
 */
package com.obranor.train.android.moudle.updatepwd.presenter;

import android.content.Context;

public interface IPasswordPresenter {

    void resetPassword(Context context, Object tag, String cacheKey,String oldPassword,String newPassWord);

}
