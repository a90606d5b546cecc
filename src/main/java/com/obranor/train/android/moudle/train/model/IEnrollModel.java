/*
 * Requests enrollment and train detail data and delivers each parsed JSON reply through
 * IEnrollCallBack. Model passes the url, tag, cache key and parameters straight to
 * OkgoUtils.downloadJson. enrollTrain parses the reply into TicketBean and reports it via
 * onEnrollTrainResult. getTrainDetail parses it into TrainDetailBean and reports it via
 * onTrainDetail.
 */
package com.obranor.train.android.moudle.train.model;

import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.bean.TrainDetailBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IEnrollModel {

    void enrollTrain(String url, Object tag, String cacheKey, Map<String, String> params, IEnrollCallBack iEnrollCallBack);

    void getTrainDetail(String url, Object tag, String cacheKey, Map<String, String> params, IEnrollCallBack iEnrollCallBack);


    class Model implements IEnrollModel {

        @Override
        public void enrollTrain(String url, Object tag, String cacheKey, Map<String, String> params, final IEnrollCallBack iEnrollCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String data) {
                    // A null or empty reply is dropped silently, and neither callback method runs.
                    if (!"".equals(data) && data != null) {
                        TicketBean resultBean = GsonUtil.getGsonInstance().fromJson(data, TicketBean.class);
                        iEnrollCallBack.onEnrollTrainResult(resultBean);
                    }

                }
            });
        }

        @Override
        public void getTrainDetail(String url, Object tag, String cacheKey, Map<String, String> params, final IEnrollCallBack iEnrollCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String data) {
                    // This uses the same guard as enrollTrain. A reply that Gson cannot map to
                    // TrainDetailBean throws instead of reaching the callback.
                    if (!"".equals(data) && data != null) {
                        TrainDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(data, TrainDetailBean.class);
                        iEnrollCallBack.onTrainDetail(resultBean);
                    }

                }
            });
        }

    }

    /**
     * Each Model method calls only its own method here, so the other one stays unused for that
     * request.
     */
    interface IEnrollCallBack {
        void onEnrollTrainResult(TicketBean bean);

        void onTrainDetail(TrainDetailBean bean);
    }


}
