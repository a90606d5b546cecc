/*
 * Declares four account requests (avatar update, profile update, profile detail and info
 * completion), each with its own one-method callback type, and a nested Model that carries out all
 * four the same way. Each Model method passes the url, tag, cache key and params straight to
 * OkgoUtils.downloadJson. In the JSON callback it parses the text with the shared Gson instance
 * into that request's result bean. An empty JSON string is skipped, so in that case the caller's
 * callback does not run and gets no failure signal.
 */
package com.obranor.train.android.moudle.account.model;

import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IAccountModel {

    //修改用户头像
    void updateAvatar(String url, Object tag, String cacheKey, Map<String, String> params, IAvatarCallBack IAvatarCallBack);

    /**
     * Receives the parsed avatar-update reply.
     */
    interface IAvatarCallBack {
        void onUpdateAvatar(UploadAvatarResultBean resultBean);
    }

    //修改用户基本信息
    void updateBaseParam(String url, Object tag, String cacheKey, Map<String, String> params, IBaseParamCallBack baseParamCallBack);

    interface IBaseParamCallBack {
        void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean);
    }

    //获取用户信息
    void userInfoDetail(String url, Object tag, String cacheKey, Map<String, String> params, IUserInfoCallBack userInfoCallBack);
    interface IUserInfoCallBack {
        void onUserInfoDetail(LoginerBean resultBean);
    }

    //完善信息
    void completeInfo(String url, Object tag, String cacheKey, Map<String, String> params, ICompleteInfoCallBack iCompleteInfoCallBack);
    interface ICompleteInfoCallBack {
        void onCompleteInfoResult(UpdateSuccessBean resultBean);
    }

    /**
     * Default implementation built by AccountPresenterImpl; it holds no fields, so one instance
     * serves all four requests.
     */
    class Model implements IAccountModel {

        @Override
        public void updateAvatar(String url, Object tag, String cacheKey, Map<String, String> params, final IAvatarCallBack iAccountCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // StringUtil.isEmpty guards the parse, so with empty text the callback is
                    // skipped rather than called.
                    if (!StringUtil.isEmpty(json)) {
                        UploadAvatarResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, UploadAvatarResultBean.class);
                        iAccountCallBack.onUpdateAvatar(resultBean);
                    }
                }
            });
        }

        @Override
        public void updateBaseParam(String url, Object tag, String cacheKey, Map<String, String> params, final IBaseParamCallBack iAccountCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Same parse-and-forward steps, with UpdateAccountBaseParamResultBean as
                        // the target type.
                        UpdateAccountBaseParamResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, UpdateAccountBaseParamResultBean.class);
                        iAccountCallBack.onUpdateBaseParam(resultBean);
                    }
                }
            });
        }

        @Override
        public void userInfoDetail(String url, Object tag, String cacheKey, Map<String, String> params, final IUserInfoCallBack userInfoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // The profile detail reply is parsed into a LoginerBean before being
                        // handed on.
                        LoginerBean resultBean = GsonUtil.getGsonInstance().fromJson(json, LoginerBean.class);
                        userInfoCallBack.onUserInfoDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void completeInfo(String url, Object tag, String cacheKey, Map<String, String> params, final ICompleteInfoCallBack iCompleteInfoCallBack) {
            OkgoUtils.downloadJson(url,tag,cacheKey,params,new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {

                    if (!StringUtil.isEmpty(json)) {
                        // Parsed into UpdateSuccessBean, even though the request goes through the
                        // same downloadJson path as the other three.
                        UpdateSuccessBean resultBean = GsonUtil.getGsonInstance().fromJson(json,UpdateSuccessBean.class );
                        iCompleteInfoCallBack.onCompleteInfoResult(resultBean);
                    }

                }
            });
        }
    }
}
