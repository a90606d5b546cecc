package com.obranor.train.android.moudle.trainplan.view;

import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.TrainPlanListBean;

/**
 * Receives the train plan list, and the live data with the train and room ids needed to open a
 * live link.
 */
public interface ITrainPlanView {
    void onTrainList(TrainPlanListBean trainPlanListBean);
    void onStartLiveLink(LiveBean bean,String trainId,String room_id);
}
