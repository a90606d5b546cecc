package com.obranor.train.android.moudle.trainplan.view;

import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.TrainPlanListBean;

/**
 * Receives the train plan list, and the live data with the title and train id needed to open a
 * live link.
 */
public interface ITrainPlanView {
    void onTrainList(TrainPlanListBean trainPlanListBean);
    void onStartLiveLink(LiveBean bean,String title,String trainId);
}
