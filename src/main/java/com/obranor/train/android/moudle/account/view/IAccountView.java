/*
 * Callback contract for an account screen. Whoever implements it receives a parsed result bean for
 * each account request: loading user info, completing the profile, uploading an avatar and
 * updating basic settings.
 */
package com.obranor.train.android.moudle.account.view;

import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;

public interface IAccountView {
    public void onUserInfo(LoginerBean loginerBean);

    public void onCompleteInfo(UpdateSuccessBean updateSuccessBean);

    public void onUpdateAvatar(UploadAvatarResultBean bean);

    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean bean);
}
