/*
 * Contract for sending a logout request with a request tag and cache key.
 */
package com.obranor.train.android.moudle.settings.presenter;

import android.content.Context;

public interface ILogoutPresenter {
    void logout(Context context, Object tag,String cacheKey);
}
