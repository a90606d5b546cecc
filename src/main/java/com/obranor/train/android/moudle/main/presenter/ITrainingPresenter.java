/*
 * Declares the paged training-list request that TrainingPresenterImpl fulfils.
 */
package com.obranor.train.android.moudle.main.presenter;

import android.content.Context;

public interface ITrainingPresenter {

    void getTrainingList(Context context, Object tags, String cacheKey, int type, int page, int size);

}
