/*
 * Sends feedback parameters through OkgoUtils.downloadJson, parses the JSON reply into a
 * ResultBean with the Gson instance from GsonUtil, and passes it to the caller's
 * IFeedbackCallback.
 */
package com.obranor.train.android.moudle.settings.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IFeedbackModel {
    void onRequestFeedBack(String url, Object tag, String cacheKey, Map<String, String> params, IFeedbackCallback iFeedbackCallback);

    interface IFeedbackCallback {
        void onRequestFeedBackResult(ResultBean resultBean);
    }

    class Model implements IFeedbackModel {

        @Override
        public void onRequestFeedBack(String url, Object tag, String cacheKey, Map<String, String> params, final IFeedbackCallback iFeedbackCallback) {
            // url, tag, cacheKey and params go to OkgoUtils unchanged, and the reply arrives later
            // in onJsonResult.
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A null or empty reply ends here without calling the callback, so the caller
                    // gets no result at all in that case.
                    if (json != null && !"".equals(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        iFeedbackCallback.onRequestFeedBackResult(resultBean);
                    }
                }
            });
        }
    }
}
