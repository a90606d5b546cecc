/*
 * Shows the settings screen and handles its four clickable views itself: back closes the screen,
 * password and about open their screens, and logout first asks for confirmation and then calls the
 * logout presenter. The presenter answers through onLogoutResult. On success it clears the stored
 * login data, starts the login screen and shuts down the app's screens; any other code is shown as
 * a tip.
 */
package com.obranor.train.android.moudle.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.settings.presenter.ILogoutPresenter;
import com.obranor.train.android.moudle.settings.presenter.LogoutPresenterImpl;
import com.obranor.train.android.moudle.settings.view.ILogoutView;
import com.obranor.train.android.moudle.updatepwd.ui.EditPasswordActivity;
import com.obranor.train.android.utils.DialogUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

/**
 * Settings screen opened from the Me tab: change password, about us, and log out.
 */
public class SettingsActivity extends BaseActivity implements ILogoutView, View.OnClickListener {

    /**
     * Created once in onCreate and used only when the logout confirmation is accepted.
     */
    private ILogoutPresenter iLogoutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.master_title)).setText(getString(R.string.settings_title));
        findViewById(R.id.master_btn_back).setOnClickListener(this);
        findViewById(R.id.settings_password).setOnClickListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
        findViewById(R.id.settings_logout).setOnClickListener(this);
        // The activity is passed in as the view, which matches its ILogoutView role.
        iLogoutPresenter = new LogoutPresenterImpl(this);
    }

    /**
     * Static helper, so callers can open this screen without building the intent themselves.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.settings_password:
                EditPasswordActivity.actionStart(this);
                break;
            case R.id.settings_about:
                AboutUsActivity.actionStart(this);
                break;
            case R.id.settings_logout:
                // Logout is not sent at once. Only the alert's confirm listener starts it, so any
                // other way out of the dialog leaves the session as it was.
                DialogUtil.showAlertDialog(this, getString(R.string.settings_logout_tips), getString(R.string.settings_logout)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The alert is dismissed first, so it is gone before the request is made.
                        sweetAlertDialog.dismiss();
                        // The reply comes back through onLogoutResult below.
                        iLogoutPresenter.logout(SettingsActivity.this, SettingsActivity.this, "");
                    }
                });
                break;
        }
    }

    /**
     * Code 1 clears the stored login, closes every screen and opens the login screen; other codes
     * show their tip.
     */
    @Override
    public void onLogoutResult(ResultBean resultBean) {
        // A null reply is ignored: no tip is shown and no navigation happens, so the user stays on
        // settings.
        if (resultBean != null) {
            if (resultBean.getResultCode() == 1) {
                // The stored login data is cleared through both utilities before any screen change
                // happens.
                ObranorUtil.clearSharePreference();
                SharedPreferenceUtil.clearIdentification();
                // The login screen is started before exitApp and finish run, so the app still has
                // a screen to show once the current ones close.
                startActivity(new Intent(this, LoginActivity.class));
                App.getInstance().exitApp();
                finish();
            } else {
                // Any code other than 1 is turned into tip text by TipsUtil and shown as a short
                // toast.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }
}
