/*
 * Downloads training-list and live-training JSON through OkgoUtils.downloadJson and parses it with
 * Gson into TrainingListBean or TrainingLiveBean. Both requests report through the single
 * ITrainingCallBack type, but each method calls only its own callback method. A caller that passes
 * one callback object to both requests therefore gets each result on the matching method.
 */
package com.obranor.train.android.moudle.main.model;

import com.obranor.train.android.bean.TrainingListBean;
import com.obranor.train.android.bean.TrainingLiveBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ITrainingModel {

    void getTrainingList(String url, Object tag, String cacheKey, Map<String, String> map, ITrainingCallBack callBack);
    void getTrainingLiveList(String url, Object tag, String cacheKey, Map<String, String> map, ITrainingCallBack iTrainingCallBack);

    interface ITrainingCallBack {
        void onTrainingList(TrainingListBean resultBean);
        void onTrainingLive(TrainingLiveBean resultBean);
    }

    class Model implements ITrainingModel {

        @Override
        public void getTrainingList(String url, Object tag, String cacheKey, Map<String, String> map, final ITrainingCallBack iTrainingCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    // "".equals is null-safe, so the null test after it is still reached; either
                    // case returns without notifying the callback, which leaves the caller with no
                    // result.
                    if("".equals(jsonResult) || jsonResult==null){return;}
                    TrainingListBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, TrainingListBean.class);
                    iTrainingCallBack.onTrainingList(resultBean);
                }
            });
        }

        @Override
        public void getTrainingLiveList(String url, Object tag, String cacheKey, Map<String, String> map, final ITrainingCallBack iTrainingCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    // This is the same guard as in the list request; a non-empty response is
                    // parsed as TrainingLiveBean and sent only to onTrainingLive.
                    if("".equals(jsonResult) || jsonResult==null){return;}
                    TrainingLiveBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, TrainingLiveBean.class);
                    iTrainingCallBack.onTrainingLive(resultBean);
                }
            });
        }
    }
}
