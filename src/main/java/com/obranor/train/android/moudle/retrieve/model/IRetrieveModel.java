/*
 * Runs the network requests for password retrieval. Each method passes its URL, tag, cache key and
 * parameters to OkgoUtils.downloadJson and parses the JSON reply into a ResultBean with the shared
 * Gson instance. It then hands that bean to the matching IRetrieveCallBack method. The two
 * requests differ only in which callback method receives the bean.
 */
package com.obranor.train.android.moudle.retrieve.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IRetrieveModel {

    /**
     * sendVerifyCode reports only through onSendResult and checkVerifyCode only through
     * onCheckCodeResult, so an implementer may leave the other method empty.
     */
    interface IRetrieveCallBack {
        void onSendResult(ResultBean resultBean);

        void onCheckCodeResult(ResultBean resultBean);
    }

    void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IRetrieveCallBack callBack);

    void checkVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IRetrieveCallBack callBack);

    class Model implements IRetrieveModel {

        @Override
        public void sendVerifyCode(final String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IRetrieveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonResult) {
                    // The whole reply is mapped onto ResultBean, and the bean is passed on without
                    // any check of its result code.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, ResultBean.class);
                    callBack.onSendResult(resultBean);
                }
            });
        }

        @Override
        public void checkVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IRetrieveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(final String jsonResult) {
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonResult, ResultBean.class);
                    callBack.onCheckCodeResult(resultBean);
                }
            });
        }
    }
}
