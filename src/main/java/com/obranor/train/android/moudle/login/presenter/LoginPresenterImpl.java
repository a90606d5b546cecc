/*
 * Turns login actions into HTTP requests and routes each reply back to the view. Every method
 * starts from the parameter map OkgoUtils.initMap builds for the context and adds its own fields.
 * It then hands that map, a full URL, and the caller's tag and cacheKey unchanged to the model
 * this presenter owns. Each request passes a fresh ILoginModel.ILoginCallBack in which exactly one
 * method forwards to the view. The verification-code reply goes to onVerifyCodeResult, every login
 * reply goes to the shared onLoginResult, and the other five callback methods do nothing.
 */
package com.obranor.train.android.moudle.login.presenter;

import android.content.Context;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.login.model.ILoginModel;
import com.obranor.train.android.moudle.login.view.ILoginView;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.TreeMap;

public class LoginPresenterImpl implements ILoginPresenter {

    /**
     * Target of every forwarded result; set once in the constructor and never replaced.
     */
    private ILoginView iLoginView;

    /**
     * Model owned by this presenter and created in the constructor; all six request methods go
     * through it.
     */
    private ILoginModel iLoginModel;

    public LoginPresenterImpl(ILoginView loginView) {
        iLoginView = loginView;
        iLoginModel = new ILoginModel.Model();
    }

    /**
     * If StringUtil.isPhone accepts the input, the request goes to the phone endpoint with zone 86
     * and a phone field. Any other text is sent as an email field to the email endpoint, so this
     * method does no email format check of its own.
     */
    @Override
    public void sendVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);

        String url = "/api/code/phone/send";

        if (StringUtil.isPhone(phoneOrEmail)) {
            paramMap.put("zone", "86");
            paramMap.put("phone", phoneOrEmail);
        } else {
            paramMap.put("email", phoneOrEmail);
            url = "/api/code/email/send";
        }

        // The relative path chosen above is appended to the fixed host here; the reply is
        // forwarded only if the model calls onVerifyCodeResult.
        iLoginModel.sendVerifyCode("https://api.trainapp.example" + url, tag, cacheKey, paramMap, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {
                iLoginView.onVerifyCodeResult(resultBean);
            }

            // These callback methods are empty, so a reply delivered through any of them never
            // reaches the view; the same holds in every request below.
            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }


            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }
        });
    }

    /**
     * Password login by phone. It is not declared on ILoginPresenter, so a caller holding only the
     * interface type cannot reach it; the reply reaches the view only through onPhoneLoginResult.
     */
    public void sendLoginRequestByPhone(Context context, Object tag, String cacheKey, String phone, String password) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("phone", phone);
        paramMap.put("password", password);
        // Zone is sent as 86, matching sendVerifyCode and loginBySmsCode.
        paramMap.put("zone", "86");

        iLoginModel.sendLoginRequestByPhone("https://api.trainapp.example/api/account/login/phone", tag, cacheKey, paramMap, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }


            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }
        });
    }

    /**
     * Password login by email. The email address is sent as the "email" field.
     */
    public void sendLoginRequestByEmail(Context context, Object tag, String cacheKey, String email, String password) {
        // Unlike the phone variants, no zone field is added; the reply is forwarded only from
        // onEmailLoginResult.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("email", email);
        paramMap.put("password", password);

        iLoginModel.sendLoginRequestByEmail("https://api.trainapp.example/api/account/login/email", tag, cacheKey, paramMap, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }


            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }
        });
    }


    /**
     * Third-party login: accessToken, openId and sourceType are passed through as given. The reply
     * reaches the view through onThirdLoginResult and ends in the same onLoginResult the password
     * and code logins use. Like the two password logins, it is not declared on ILoginPresenter.
     */
    public void loginByThird(Context context, Object tag, String cacheKey, String accessToken, String openId, String sourceType) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("accessToken", accessToken);
        treeMap.put("openId", openId);
        treeMap.put("sourceType", sourceType);

        iLoginModel.loginByThird("https://api.trainapp.example/api/account/login/third", tag, cacheKey, treeMap, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }


            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }
        });
    }


    /**
     * The map carries zone 86, the phone and the code. The reply is forwarded only from
     * onPhoneLoginBySmsResult, not onPhoneLoginResult, so the model has to use that callback for
     * the view to hear about it.
     */
    @Override
    public void loginBySmsCode(Context context, Object tag, String cacheKey, String phone, String smsCode) {
        TreeMap<String, String> nextMap = OkgoUtils.initMap(context);
        nextMap.put("zone", "86");
        nextMap.put("phone", phone);
        nextMap.put("code", smsCode);



        iLoginModel.loginBySmsCode("https://api.trainapp.example/api/account/login/smscode", tag, cacheKey, nextMap, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }


            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }
        });

    }

    /**
     * Only the email and the code are added; the reply is forwarded from onEmailLoginByCodeResult,
     * which is distinct from the password-login onEmailLoginResult.
     */
    @Override
    public void loginByEmailCode(Context context, Object tag, String cacheKey, String email, String smsCode) {
        TreeMap<String, String> nextMap = OkgoUtils.initMap(context);
        nextMap.put("email", email);
        nextMap.put("code", smsCode);

        iLoginModel.loginByEmailCode("https://api.trainapp.example/api/account/login/code/email", tag, cacheKey, nextMap, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }


            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }
        });
    }


}
