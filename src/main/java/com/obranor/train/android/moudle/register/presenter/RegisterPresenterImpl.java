/*
 * Builds request parameters for the registration screen, forwards them to IRegisterModel.Model,
 * and relays each parsed result to the IRegisterView unchanged. Both requests start from the base
 * map returned by OkgoUtils.initMap and then branch on isPhone. A phone entry adds phone and a
 * fixed zone field and targets the phone endpoint. Anything else adds an email field and targets
 * the email endpoint. Since the map is a TreeMap, its keys are kept in sorted order whatever order
 * they are put in.
 */
package com.obranor.train.android.moudle.register.presenter;

import android.content.Context;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.register.model.IRegisterModel;
import com.obranor.train.android.moudle.register.view.IRegisterView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class RegisterPresenterImpl {
    private IRegisterView iRegisterView;
    private IRegisterModel iRegisterModel;

    public RegisterPresenterImpl(IRegisterView iRegisterView) {
        this.iRegisterView = iRegisterView;
        iRegisterModel = new IRegisterModel.Model();
    }

    /**
     * The caller decides isPhone; this method does not check the format of phoneOrEmail.
     */
    public void getVerifyCode(Context context, Object tag, String key, String phoneOrEmail, boolean isPhone) {
        String url;
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        if (isPhone) {
            map.put("phone", phoneOrEmail);
            map.put("zone", "86");
            url = "https://api.trainapp.example/api/code/phone/send";
        } else {
            map.put("email", phoneOrEmail);
            url = "https://api.trainapp.example/api/code/email/send";
        }
        iRegisterModel.getVerify(url, tag, key, map, new IRegisterModel.SendVerifyCallBack() {
            @Override
            public void onVerify(ResultBean resultBean) {
                iRegisterView.getVerifyResult(resultBean);
            }
        });
    }

    /**
     * The verification code goes under smsCode for a phone and under verifyCode for an email, so
     * the server-side key depends on the branch taken.
     */
    public void registerAccount(Context context, Object tag, String key, String phoneOrEmail, String verifyCode, String pwd, boolean isPhone) {
        String url;
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        if (isPhone) {
            map.put("phone", phoneOrEmail);
            map.put("zone", "86");
            map.put("smsCode", verifyCode);
            url = "https://api.trainapp.example/api/account/register/phone";
        } else {
            map.put("email", phoneOrEmail);
            map.put("verifyCode", verifyCode);
            url = "https://api.trainapp.example/api/account/register/email";
        }
        // The password is added after the branch so that both phone and email registrations send
        // it.
        map.put("password", pwd);
        iRegisterModel.registerAccount(url, tag, key, map, new IRegisterModel.RegisterCallBack() {
            @Override
            public void onRegisterResult(LoginSucessBean resultBean) {
                iRegisterView.registerResult(resultBean);
            }
        });

    }
}
