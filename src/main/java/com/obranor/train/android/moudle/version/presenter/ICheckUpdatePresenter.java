/*
 * Contract for starting an update check from the caller's current version string.
 */
package com.obranor.train.android.moudle.version.presenter;

import android.content.Context;

public interface ICheckUpdatePresenter {
    void checkUpdate(Context context,Object tag, String cacheKey,String oldVersion);
}
