package com.obranor.train.android.moudle.settings.view;

import com.obranor.train.android.bean.ResultBean;

/**
 * Receives the logout reply from LogoutPresenterImpl.
 */
public interface ILogoutView {
    void onLogoutResult(ResultBean resultBean);
}
