/*
 * Account actions a view can request: avatar change, single-field profile update and profile
 * lookup; completeInfo on the implementation is not part of this interface.
 */
package com.obranor.train.android.moudle.account.presenter;

import android.content.Context;

public interface IAccountPresenter {

    void updateAvatar(Context context, Object tag, String cacheKey, String objectKey);

    void updateBaseInfo(Context context, Object tag, String cacheKey, String key, String data);

    void getUserInfo(Context context,Object tag, String cacheKey, String key, String s);

}
