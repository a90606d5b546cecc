/*
 * Defines the network calls for training plans: a list request and a live start request. Each one
 * fetches JSON through OkgoUtils and parses it with the shared Gson instance into a bean, which
 * goes to a one-method callback. The nested Model class is the implementation the presenter
 * creates.
 */
package com.obranor.train.android.moudle.trainplan.model;

import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.TrainPlanListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface ITrainPlanModel {
    void getTrainList(String url, Object tag, String cacheKey, Map<String, String> bodyMap, ITrainPlanCallBack callBack);

    void getStartLiveLink(String url, Object tag, String cacheKey, Map<String, String> bodyMap, IStartLiveCallBack callBack);

    /**
     * Callbacks are the only way results come back; they are invoked only after a non-empty
     * response has been parsed.
     */
    interface ITrainPlanCallBack {
        void onTrainList(TrainPlanListBean resultBean);
    }

    interface IStartLiveCallBack {
        void onstartLiveLink(LiveBean resultBean);
    }

    class Model implements ITrainPlanModel {

        @Override
        public void getTrainList(String url, Object tag, String cacheKey, Map<String, String> bodyMap, final ITrainPlanCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, bodyMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // An empty or null response is dropped, so the callback is not called at all
                    // and the caller gets no signal.
                    if (!StringUtil.isEmpty(json)) {
                        // Gson fills the bean from the JSON; fields the JSON lacks keep their
                        // default values.
                        TrainPlanListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TrainPlanListBean.class);
                        callBack.onTrainList(resultBean);
                    }
                }
            });
        }

        @Override
        public void getStartLiveLink(String url, Object tag, String cacheKey, Map<String, String> bodyMap, final IStartLiveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, bodyMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Same rule as the list request: an empty response produces no callback.
                    if (!StringUtil.isEmpty(json)) {
                        LiveBean resultBean = GsonUtil.getGsonInstance().fromJson(json, LiveBean.class);
                        callBack.onstartLiveLink(resultBean);
                    }
                }
            });
        }
    }
}
