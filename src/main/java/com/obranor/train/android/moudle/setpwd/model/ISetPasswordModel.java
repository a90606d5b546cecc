/*
 * Sends a password-update request and returns the reply as a parsed object. Model passes the URL,
 * tag, cache key and parameters to OkgoUtils.downloadJson. When the JSON string arrives, Model
 * parses it into a ResultBean with the shared Gson instance and forwards it to the caller's
 * ISetPasswordCallBack.
 */
package com.obranor.train.android.moudle.setpwd.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ISetPasswordModel {

    interface ISetPasswordCallBack {
        void onResult(ResultBean MobileOrEmailBean);
    }

    void onSendUpdateRequest(String url, Object tag, String cacheKey, Map<String, String> par, ISetPasswordCallBack callBack);

    class Model implements ISetPasswordModel {
        @Override
        public void onSendUpdateRequest(String url, Object tag, String cacheKey, Map<String, String> par, final ISetPasswordCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, par, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result ) {
                    // Gson returns null for an empty or null string, so the callback can receive a
                    // null ResultBean.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(result, ResultBean.class);
                    callBack.onResult(resultBean);
                }
            });
        }
    }
}
