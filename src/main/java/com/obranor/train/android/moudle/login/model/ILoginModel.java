/*
 * Handles login requests with six methods, each a single OkgoUtils.downloadJson call. Gson parses
 * a non-null, non-empty JSON reply into ResultBean for the verification code, or into
 * LoginSucessBean for the five login variants. Unlike the comment model, all results share one
 * ILoginCallBack with a method per request. A caller must therefore implement all six methods even
 * when it issues one request, and each request fires only its own method. Model keeps no state and
 * passes the URL, tag, cache key and parameters through untouched.
 */
package com.obranor.train.android.moudle.login.model;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ILoginModel {
    /**
     * A caller that sends only one request can leave the other five methods empty, since each is
     * reached only by its own request.
     */
    interface ILoginCallBack{
        void onVerifyCodeResult(ResultBean result);
        void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean);
        void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean);
        void onPhoneLoginResult(LoginSucessBean loginSucessBean);
        void onEmailLoginResult(LoginSucessBean loginSucessBean);
        void onThirdLoginResult(LoginSucessBean loginSucessBean);
    }

    class Model implements ILoginModel{

        @Override
        public void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ILoginCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Null and "" replies are dropped without any callback. Any other text,
                    // including malformed JSON, reaches Gson, which throws JsonSyntaxException on
                    // malformed input.
                    if (json != null && !"".equals(json) ){
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callBack.onVerifyCodeResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void loginByEmailCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (json != null && !"".equals(json) ){
                        // Email-code login reports through onEmailLoginByCodeResult, kept apart
                        // from onEmailLoginResult, which belongs to sendLoginRequestByEmail.
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        loginCallBack.onEmailLoginByCodeResult(loginSucessBean);
                    }
                }
            });
        }

        @Override
        public void loginBySmsCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // SMS-code login reports through onPhoneLoginBySmsResult, not
                    // onPhoneLoginResult, which belongs to sendLoginRequestByPhone.
                    if (json != null && !"".equals(json) ){
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        loginCallBack.onPhoneLoginBySmsResult(loginSucessBean);
                    }
                }
            });
        }

        @Override
        public void sendLoginRequestByPhone(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // The reversed test order is harmless: "".equals(null) returns false, so a
                    // null reply still fails at the json != null test without a
                    // NullPointerException.
                    if ( !"".equals(json) && json !=null ){
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        loginCallBack.onPhoneLoginResult(loginSucessBean);
                    }
                }
            });
        }

        @Override
        public void sendLoginRequestByEmail(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ( !"".equals(json) && json !=null ){
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        loginCallBack.onEmailLoginResult(loginSucessBean);
                    }
                }
            });
        }

        @Override
        public void loginByThird(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ILoginCallBack loginCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ( !"".equals(json) && json !=null ){
                        // Third-party login reuses LoginSucessBean; only the callback method
                        // distinguishes it from the other login replies.
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class);
                        loginCallBack.onThirdLoginResult(loginSucessBean);
                    }
                }
            });
        }
    }

    /**
     * Every method in this contract takes the same five parameters and differs only in the
     * callback method it triggers and the bean it parses.
     */
    void loginByThird(String url, Object tag, String cacheKey, Map<String, String> paramMap, ILoginCallBack loginCallBack);

    void sendVerifyCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, ILoginCallBack callBack);

    void loginByEmailCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, ILoginCallBack loginCallBack);

    void loginBySmsCode(String url, Object tag, String cacheKey, Map<String, String> paramMap, ILoginCallBack loginCallBack);

    void sendLoginRequestByPhone(String url, Object tag, String cacheKey, Map<String, String> paramMap, ILoginCallBack loginCallBack);

    void sendLoginRequestByEmail(String url, Object tag, String cacheKey, Map<String, String> paramMap, ILoginCallBack loginCallBack);

}
