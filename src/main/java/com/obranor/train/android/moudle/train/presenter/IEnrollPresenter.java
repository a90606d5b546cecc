/*
 * Declares the two enrollment requests a view can make, one keyed by order number and one by train
 * id.
 */
package com.obranor.train.android.moudle.train.presenter;

import android.content.Context;

public interface IEnrollPresenter {

    void enrollTrain(Context context, Object tag, String cacheKey,String orderNo);

    void getTrainDetail(Context context, Object tag, String cacheKey,String trainId);
}
