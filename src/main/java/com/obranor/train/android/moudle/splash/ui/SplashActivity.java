package com.obranor.train.android.moudle.splash.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.role.presenter.TeacherRolePresenterImpl;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.splash.view.ISplashView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.SharedPreferenceUtil;

/**
 * The launcher: a stored login goes through the teacher-role check, none goes to the login screen.
 */
public class SplashActivity extends BaseActivity implements ISplashView, ITeacherRoleView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPreferenceUtil.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            new TeacherRolePresenterImpl(this).getTeacherRole(this, this, "");
        }
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "splash", false);
    }
}
