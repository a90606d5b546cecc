/*
 * Sends a logout request through ILogoutModel.Model to a fixed endpoint, with only the base
 * parameters from OkgoUtils.initMap. It then passes the parsed ResultBean straight to the view's
 * onLogoutResult.
 */
package com.obranor.train.android.moudle.settings.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.settings.model.ILogoutModel;
import com.obranor.train.android.moudle.settings.view.ILogoutView;
import com.obranor.train.android.utils.OkgoUtils;

public class LogoutPresenterImpl implements ILogoutPresenter {

    private ILogoutView iLogoutView;
    private ILogoutModel iLogoutModel;

    public LogoutPresenterImpl(ILogoutView iLogoutView) {
        this.iLogoutView = iLogoutView;
        // The model is created here and kept for the presenter's lifetime, and the view reference
        // is kept to deliver results.
        iLogoutModel = new ILogoutModel.Model();
    }


    @Override
    public void logout(Context context, Object tag, String cacheKey) {
        iLogoutModel.logout("https://api.training.example/api/account/logout", tag, cacheKey, OkgoUtils.initMap(context), new ILogoutModel.ILogoutCallBack() {
            @Override
            public void onLogoutResult(ResultBean resultBean) {
                iLogoutView.onLogoutResult(resultBean);
            }
        });
    }
}
