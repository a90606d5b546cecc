/*
 * Builds the password-change request for the edit screen. It starts from
 * OkgoUtils.initMap(context), adds the old and new passwords, and asks its model to send them.
 * Only non-null parsed replies are passed on to the view given at construction.
 */
package com.obranor.train.android.moudle.updatepwd.presenter;

import android.content.Context;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.updatepwd.model.IPasswordModel;
import com.obranor.train.android.moudle.updatepwd.view.IPasswordView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class PasswordPresenterImpl implements IPasswordPresenter {

    private IPasswordModel iPasswordModel;
    private IPasswordView iPasswordView;

    public PasswordPresenterImpl(IPasswordView iPasswordView){
        this.iPasswordView = iPasswordView;
        this.iPasswordModel = new IPasswordModel.Model();
    }

    @Override
    public void resetPassword(Context context, Object tag, String cacheKey, String oldPassword, String newPassWord) {

        // The two password keys are put after the base parameters, so a same-named base entry
        // would be replaced by them.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("oldPassword",oldPassword);
        paramMap.put("newPassword",newPassWord);
        iPasswordModel.resetPassword("https://api.training.example/api/account/password/update", tag, cacheKey, paramMap, new IPasswordModel.IPasswordCallBack() {
            @Override
            public void onResetPasswordResult(LoginSucessBean bean) {
                // A null bean is not forwarded, so the view hears nothing in that case.
                if (bean != null) {
                    iPasswordView.onResetPasswordResult(bean);
                }
            }
        });
    }
}
