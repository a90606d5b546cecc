/*
 * Turns training requests from the UI into parameter maps and endpoint paths, sends them through
 * ITrainingModel.Model, and relays the parsed beans to the ITrainingView supplied at construction.
 * getTrainingLive asks for live info with a fixed type. getTrainingList chooses between the
 * live-list and paged-list endpoints from its type argument.
 */
package com.obranor.train.android.moudle.main.presenter;

import android.content.Context;

import com.obranor.train.android.bean.TrainingListBean;
import com.obranor.train.android.bean.TrainingLiveBean;
import com.obranor.train.android.moudle.main.model.ITrainingModel;
import com.obranor.train.android.moudle.main.view.ITrainingView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TrainingPresenterImpl implements ITrainingPresenter {
    private ITrainingView iTrainingView;
    private ITrainingModel iTrainingModel;

    public TrainingPresenterImpl(ITrainingView iTrainingView) {
        this.iTrainingView = iTrainingView;
        this.iTrainingModel = new ITrainingModel.Model();
    }


    public void getTrainingLive(Context context, Object tag, String cacheKey) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("type", "0");
        // The callback implements both methods, but the model calls only onTrainingLive for this
        // request.
        iTrainingModel.getTrainingLiveList("http://api.trainapp.example/api/train/live/info", tag, cacheKey, map, new ITrainingModel.ITrainingCallBack() {
            @Override
            public void onTrainingList(TrainingListBean resultBean) {
                iTrainingView.getTrainingListResult(resultBean);
            }
            @Override
            public void onTrainingLive(TrainingLiveBean resultBean) {
                iTrainingView.getTrainingLiveResult(resultBean);
            }
        });

    }

    @Override
    public void getTrainingList(Context context, Object tag, String cacheKey, int type, int page, int size) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        String url = "/api/v2/train/list";
        // Type 0 switches to the live-list path and sends type "1" with no paging. Any other type
        // uses the paged path: for example type 2, page 1, size 10 sends page "1", size "10", type
        // "2".
        if(type == 0){
            map.put("type", "" + 1);
            url = "/api/v2/train/live/list";
        }else {
            map.put("page", page + "");
            map.put("size", size + "");
            map.put("type", type + "");
        }
        iTrainingModel.getTrainingList("http://api.trainapp.example" + url, tag, cacheKey, map, new ITrainingModel.ITrainingCallBack() {
            @Override
            public void onTrainingList(TrainingListBean resultBean) {
                iTrainingView.getTrainingListResult(resultBean);
            }
            // Left empty because the model's getTrainingList reports only through onTrainingList.
            @Override
            public void onTrainingLive(TrainingLiveBean resultBean) {
            }
        });

    }
}
