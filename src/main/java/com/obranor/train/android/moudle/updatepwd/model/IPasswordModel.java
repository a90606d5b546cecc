/*
 * Declares the password-reset model and its callback, with a nested implementation. That
 * implementation sends the given parameters through OkgoUtils.downloadJson and parses any
 * non-empty JSON reply into a LoginSucessBean. The bean is then handed to the caller's callback.
 */
package com.obranor.train.android.moudle.updatepwd.model;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IPasswordModel {

    void resetPassword(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPasswordCallBack iPasswordCallBack);

    interface IPasswordCallBack {
        void onResetPasswordResult(LoginSucessBean bean);
    }

    public class Model implements IPasswordModel{

        @Override
        public void resetPassword(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IPasswordCallBack iPasswordCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // An empty reply is dropped here, so the callback is never called for it and
                    // the caller gets no signal at all.
                    if (!StringUtil.isEmpty(json)) {
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        iPasswordCallBack.onResetPasswordResult(loginSucessBean);
                    }
                }
            });
        }
    }
}
