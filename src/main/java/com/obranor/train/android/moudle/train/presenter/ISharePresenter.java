/*
 * Declares the single request for a target's share data, with two values echoed back to the view.
 */
package com.obranor.train.android.moudle.train.presenter;

import android.content.Context;

public interface ISharePresenter {

    void getShareUrl(Context context, Object tag, String cacheKey,String targetType, String targetId, String urlType,int shareType);

}
