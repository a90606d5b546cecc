/*
 * Wraps two network requests, one that sends a verification code and one that registers an
 * account, behind a small model interface. Each Model method hands its url, tag, cache key and
 * parameter map to OkgoUtils.downloadJson. It parses the returned JSON string with the shared Gson
 * instance into a result bean and passes that bean to the caller's callback. The two methods
 * differ only in the bean type and in how they treat an empty reply.
 */
package com.obranor.train.android.moudle.register.model;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IRegisterModel {
    void getVerify(String url, Object tag, String cacheKey, Map<String, String> map, SendVerifyCallBack callBack);

    void registerAccount(String url, Object tag, String cacheKey, Map<String, String> map, RegisterCallBack callBack);

    interface SendVerifyCallBack {
        void onVerify(ResultBean resultBean);
    }

    interface RegisterCallBack {
        void onRegisterResult(LoginSucessBean resultBean);
    }

    class Model implements IRegisterModel {


        @Override
        public void getVerify(String url, Object tag, String cacheKey, Map<String, String> map, SendVerifyCallBack callBack) {
            // A null or empty reply is dropped here, so onVerify is not called at all in that
            // case.
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    if (result != null && !"".equals(result)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(result, ResultBean.class);
                        callBack.onVerify(resultBean);
                    }
                }
            });
        }

        @Override
        public void registerAccount(String url, Object tag, String cacheKey, Map<String, String> map, RegisterCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    if (result != null && !"".equals(result)) {
                        LoginSucessBean resultBean = GsonUtil.getGsonInstance().fromJson(result, LoginSucessBean.class);
                        callBack.onRegisterResult(resultBean);
                    } else {
                        callBack.onRegisterResult(null);
                    }
                }
            });
        }
    }
}
