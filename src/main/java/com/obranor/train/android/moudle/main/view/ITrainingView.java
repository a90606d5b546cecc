/*
 * Callbacks a view implements to receive the parsed training list and training live results from
 * whoever loads them.
 */
package com.obranor.train.android.moudle.main.view;

import com.obranor.train.android.bean.TrainingListBean;
import com.obranor.train.android.bean.TrainingLiveBean;

public interface ITrainingView {
    void getTrainingListResult(TrainingListBean trainingListBean);
    void getTrainingLiveResult(TrainingLiveBean trainingLiveBean);
}
