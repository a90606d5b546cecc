/*
 * Builds request bodies for the training plan screens, hands them to the model and relays each
 * parsed reply to the view given at construction. Every body starts from OkgoUtils.initMap with
 * the context, then gets the call's own fields, and is sent to a fixed endpoint.
 */
package com.obranor.train.android.moudle.trainplan.presenter;

import android.content.Context;

import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.TrainPlanListBean;
import com.obranor.train.android.moudle.trainplan.model.ITrainPlanModel;
import com.obranor.train.android.moudle.trainplan.view.ITrainPlanView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TrainPlanPresenterImpl {
    private ITrainPlanView iTrainPlanView;
    private ITrainPlanModel iTrainPlanModel;

    public TrainPlanPresenterImpl(ITrainPlanView iTrainPlanView) {
        this.iTrainPlanView = iTrainPlanView;
        this.iTrainPlanModel = new ITrainPlanModel.Model();
    }

    /**
     * 获取我参与的课程列表
     * @param context
     * @param tag
     * @param cacheKey
     */
    public void getTrainPlanList(Context context, Object tag, String cacheKey, int pageNum, int pageLine, String isAll) {
        // Page number and size are sent as strings, e.g. page 1 with 10 rows gives "1" and "10";
        // isAll is sent as given.
        TreeMap bodyMap = OkgoUtils.initMap(context);
        bodyMap.put("page", pageNum + "");
        bodyMap.put("size", pageLine + "");
        bodyMap.put("all", isAll);
        final String url = "https://api.service.example/api/v2/train/attend/list";
        iTrainPlanModel.getTrainList(url, tag, cacheKey, bodyMap, new ITrainPlanModel.ITrainPlanCallBack() {
            @Override
            public void onTrainList(TrainPlanListBean resultBean) {
                iTrainPlanView.onTrainList(resultBean);
            }
        });
    }

    /**
     * trainId and title are not read from the reply; they are captured here and passed back to
     * onStartLiveLink so the view knows which lesson the link belongs to.
     */
    public void startLiveLink(Context context, Object tag, String cacheKey, final String trainId, final String title) {
        TreeMap bodyMap = OkgoUtils.initMap(context);
        // Only trainId goes into the body; the title stays local to this call.
        bodyMap.put("trainId", trainId);
        final String url = "https://api.service.example/api/train/live/start";
        iTrainPlanModel.getStartLiveLink(url, tag, cacheKey, bodyMap, new ITrainPlanModel.IStartLiveCallBack() {
            @Override
            public void onstartLiveLink(LiveBean resultBean) {
                iTrainPlanView.onStartLiveLink(resultBean, title, trainId);
            }
        });
    }
}
