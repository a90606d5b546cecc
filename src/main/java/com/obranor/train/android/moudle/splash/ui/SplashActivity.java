/*
 * Decides the first screen. With no stored user info it goes straight to login. Otherwise it asks
 * the teacher-role presenter and passes the reply to TeacherRoleLogic. A DisconnectEvent received
 * while this activity is alive and not finishing also sends the user to login.
 */
package com.obranor.train.android.moudle.splash.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.role.presenter.TeacherRolePresenterImpl;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.splash.view.ISplashView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: a stored login goes through the teacher-role check, none goes to the login screen,
 * and so do a refused check and a failed request.
 */
public class SplashActivity extends BaseActivity implements ISplashView, ITeacherRoleView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request starts, so a disconnect posted during the request is not
        // missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (SharedPreferenceUtil.getUserInfo() == null) {
            toLogin();
        } else {
            new TeacherRolePresenterImpl(this).getTeacherRole(this, this, "");
        }
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // TeacherRoleLogic handles the reply first; only a code other than success then falls back
        // to login here.
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "splash", false);
        if (teacherUserBean.getResultCode() != Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) toLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        // isFinishing becomes true once toLogin has called finish, so a later disconnect does not
        // start login a second time.
        if (!isFinishing()) toLogin();
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes the splash screen from the back stack, so pressing back on the login
        // screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
