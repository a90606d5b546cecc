/*
 * Turns a teacher-identity response into navigation. dealTeacherRoleResult branches on the result
 * code and closes the loading indicator; on success it calls judgeJump and then judgeFinish.
 * judgeJump stores the bean in shared preferences and picks the next screen from whether any
 * school data exists and whether the logged-in profile has skills. judgeFinish closes the calling
 * screen chosen by a flag string. dealTeacherRoleResult and judgeFinish cast the Context to
 * activity classes, so it must be an activity of the matching type.
 */
package com.obranor.train.android.moudle.role.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.moudle.account.ui.CompleteInfoActivity;
import com.obranor.train.android.moudle.account.ui.ThirdBindPhoneEmailActivity;
import com.obranor.train.android.moudle.login.ui.CodeLoginActivity;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.register.ui.RegisterActivity;
import com.obranor.train.android.moudle.school.ui.AddSchoolActivity;
import com.obranor.train.android.moudle.school.ui.SchoolSearchResultActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;
import com.obranor.train.android.moudle.splash.ui.SplashActivity;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.List;

public class TeacherRoleLogic {

    /**
     * 处理教师端用户返回结果
     *
     * @param context              上下文
     * @param teacherUserBean      身份信息
     * @param actFlag              标志
     * @param showProgressForRound 标志
     */
    public static void dealTeacherRoleResult(final Context context, final TeacherUserBean teacherUserBean, final String actFlag, boolean showProgressForRound) {
        // teacherUserBean must be non-null here, because getResultCode is read before any check.
        // Code 1 leads to navigation, code 2 shows the jurisdiction message, and any other code is
        // turned into tip text by TipsUtil.
        switch (teacherUserBean.getResultCode()) {
            case 1:
                // With the round progress shown, finishLoading runs first and navigation waits 800
                // ms, giving the finishing indicator time on screen before the jump; otherwise
                // dismissLoading closes it and navigation runs at once.
                if (showProgressForRound) {
                    //显示进度条的情况下特殊处理,兼顾用户体验
                    ((BaseActivity) context).finishLoading();
                    // The no-argument Handler binds to the calling thread's looper, so this must
                    // run on a looper thread such as the main thread, where the delayed Runnable
                    // later starts activities.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // judgeJump starts the next activity before judgeFinish closes this
                            // one, so the new screen is launched while this context is still
                            // alive.
                            judgeJump(context, teacherUserBean);
                            judgeFinish(context,actFlag);
                        }
                    }, 800L);
                } else {
                    //默认流程处理
                    ((BaseActivity) context).dismissLoading();
                    judgeJump(context, teacherUserBean);
                    judgeFinish(context,actFlag);
                }
                break;
            case 2:
                ((BaseActivity) context).dismissLoading();
                ToastUtil.shortShow(context.getString(R.string.jurisdiction));
                break;
            default:
                ((BaseActivity) context).dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(teacherUserBean.getResultCode()));
                break;
        }
    }

    /**
     * 结束登录界面,验证码登录界面,注册界面,启动界面
     *
     * @param context 上下文
     */
    public static void judgeFinish(Context context, String actFlag) {
        // A String switch throws NullPointerException on a null selector, so actFlag must not be
        // null. Each known flag casts context to one activity type, and a flag that does not match
        // the real context throws ClassCastException; an unknown flag closes nothing.
        switch (actFlag) {
            case "login":
                LoginActivity loginActivity = (LoginActivity) context;
                loginActivity.finish();
                break;
            case "code_login":
                CodeLoginActivity codeLoginActivity = (CodeLoginActivity) context;
                codeLoginActivity.finish();
                break;
            case "register":
                RegisterActivity registerActivity = (RegisterActivity) context;
                registerActivity.finish();
                break;
            case "splash":
                SplashActivity splashActivity = (SplashActivity) context;
                splashActivity.finish();
                break;
            case "school_search":
                SchoolSearchResultActivity schoolSearchResultActivity = (SchoolSearchResultActivity) context;
                schoolSearchResultActivity.finish();
                break;
            case "add_school":
                AddSchoolActivity addSchoolActivity = (AddSchoolActivity) context;
                addSchoolActivity.finish();
                break;
            // The braces only give this case its own scope; the break after them still ends the
            // case.
            case "bind_phone": {
                ThirdBindPhoneEmailActivity activity = (ThirdBindPhoneEmailActivity) context;
                activity.finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 判断跳转到何处
     *
     * @param context         上下文
     * @param teacherUserBean 身份信息
     */
    public static void judgeJump(Context context, TeacherUserBean teacherUserBean) {
        if (teacherUserBean != null) {
            //保存教师身份信息
            SharedPreferenceUtil.saveNoCreateTeacherUser(teacherUserBean);
            List<TeacherUserBean.DataBean> data = teacherUserBean.getData();
            // A null or empty data list leads to SetSchoolActivity. Otherwise the profile's skills
            // decide the target: for example, one data entry with empty skills opens
            // CompleteInfoActivity.
            if (data != null && data.size() != 0) {
                UserProfileBean userBean = ObranorUtil.getLoginer();
                // When getLoginer returns null no activity is started, yet the caller's
                // judgeFinish still closes the current screen.
                if (userBean != null) {
                    String skills = userBean.getSkills();
                    if (!StringUtil.isEmpty(skills)) {
                        //完善了资料的跳转至首页
                        context.startActivity(new Intent(context, MainActivity.class));
                    } else {
                        //未完善资料的跳转至完善资料
                        context.startActivity(new Intent(context, CompleteInfoActivity.class));
                    }
                }
            } else {
                //未加入过学校机构的跳转至设置学校
                context.startActivity(new Intent(context, SetSchoolActivity.class));
            }
        } else {
            ToastUtil.shortShow(context.getString(R.string.login_again));
        }
    }


}
