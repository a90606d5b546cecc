/*
 * Contract for submitting feedback text with a request tag and cache key.
 */
package com.obranor.train.android.moudle.settings.presenter;

import android.content.Context;

public interface IFeedBackPresenter {
    void commonFeedback(Context context, Object tag, String cacheKey, String content);
}
