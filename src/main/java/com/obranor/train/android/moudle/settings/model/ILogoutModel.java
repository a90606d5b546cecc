/*
 * Sends a logout request through OkgoUtils.downloadJson and turns the JSON reply into a ResultBean
 * that is delivered to an ILogoutCallBack, in the same way as the feedback model.
 */
package com.obranor.train.android.moudle.settings.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ILogoutModel {
    void logout(String url, Object tag, String cacheKey, Map<String, String> params, ILogoutCallBack logoutCallBack);

    interface ILogoutCallBack {
        void onLogoutResult(ResultBean resultBean);
    }

    class Model implements ILogoutModel {

        @Override
        public void logout(String url, Object tag, String cacheKey, Map<String, String> params, final ILogoutCallBack logoutCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Testing for empty first still works for null, because "".equals(null) is
                    // false. A null or empty reply skips the callback entirely.
                    if (!"".equals(json) && json != null) {
                        // The reply is parsed with the Gson instance from GsonUtil.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        logoutCallBack.onLogoutResult(resultBean);
                    }
                }
            });
        }
    }
}
