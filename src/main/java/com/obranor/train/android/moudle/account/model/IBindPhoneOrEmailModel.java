/*
 * Declares one bind request with its callback, and a Model with no fields that sends the request
 * through OkgoUtils.downloadJson. The Model parses any non-empty JSON reply into a ResultBean with
 * the shared Gson instance and hands it to the callback; an empty reply gives no callback at all.
 */
package com.obranor.train.android.moudle.account.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IBindPhoneOrEmailModel {

    //绑定 phone or email
    void bind(String url, Object tag, String cacheKey, Map<String, String> params, IBindResult iBindResult);

    interface IBindResult {
        void onBindResult(ResultBean resultBean);
    }

    class Model implements IBindPhoneOrEmailModel {

        @Override
        public void bind(String url, Object tag, String cacheKey, Map<String, String> params, final IBindResult iBindResult) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Empty text ends here with no call to iBindResult.
                    if (!StringUtil.isEmpty(json)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        iBindResult.onBindResult(resultBean);
                    }
                }
            });
        }
    }
}
