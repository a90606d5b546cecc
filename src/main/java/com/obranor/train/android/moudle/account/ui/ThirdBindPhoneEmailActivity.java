/*
 * Binds a phone number or an email address to the current account using a verification code. The
 * boolean INTTENT_TYPE extra selects phone or email mode, which drives the title, hint, input type
 * and the value sent to the server. The send-code click asks RegisterPresenterImpl for a code and
 * starts a countdown on the send button. The bind click passes the value and code to
 * BindPhoneOrEmailPresenterImpl. On success the cached user info is updated, RefreshUserInfo is
 * posted, and the teacher role is requested and handed to TeacherRoleLogic. The back key must be
 * pressed twice within 2000 ms to exit the app. The activity is on EventBus from onCreate to
 * onDestroy to receive DisconnectEvent.
 */
package com.obranor.train.android.moudle.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.presenter.BindPhoneOrEmailPresenterImpl;
import com.obranor.train.android.moudle.account.view.IBindPhoneOrEmailView;
import com.obranor.train.android.moudle.register.presenter.RegisterPresenterImpl;
import com.obranor.train.android.moudle.register.view.IRegisterView;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.role.presenter.TeacherRolePresenterImpl;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TimerUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 三方登录，绑定手机号 或者 邮箱 界面
 *
 */
public class ThirdBindPhoneEmailActivity extends BaseActivity implements IBindPhoneOrEmailView,
        IRegisterView, ITeacherRoleView {

    @Bind(R.id.mMasterBtnBack)
    ImageView mMasterBtnBack;
    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;
    @Bind(R.id.mPhoneTxt)
    EditText mPhoneTxt;
    @Bind(R.id.mSendVerifyBtn)
    TextView mSendVerifyBtn;
    @Bind(R.id.mRetrieveVerifyCodeTxt)
    EditText mRetrieveVerifyCodeTxt;

    @Bind(R.id.mBindPhoneOrEmailBtn)
    TextView mBindPhoneOrEmailBtn;

    private RegisterPresenterImpl mVerifyPresenter;
    private BindPhoneOrEmailPresenterImpl mBindPhonePresenter;
    private TeacherRolePresenterImpl mTeacherRolePresenter;
    /**
     * Holds a boolean extra: true means phone mode, and false or absent means email mode.
     */
    public static final String INTTENT_TYPE = "intent_type";
    /**
     * The first field holds either the phone number or the email, so phoneNum may hold an email
     * address.
     */
    private boolean isPhone;
    private String phoneNum;
    private String smsCode;

    private TimerUtil timerUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restrive_pwd);
        // Registered here and unregistered in onDestroy, so dealDisconnet receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);

        isPhone = getIntent().getBooleanExtra(INTTENT_TYPE, false);

        initUI();

        // Both fields start marked as unfilled.
        initBtnAndListener(false,false);

    }

    private void initUI() {

        if (isPhone) {
            mMasterTitle.setText(getString(R.string.tittle_bind_phone));
            mPhoneTxt.setHint(getString(R.string.hint_input_bind_phone));
            mPhoneTxt.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            mMasterTitle.setText(getString(R.string.title_bind_email));
            mPhoneTxt.setHint(getString(R.string.hint_input_bind_email));
            mPhoneTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        mBindPhoneOrEmailBtn.setText(getString(R.string.bind_phone_email));

        mVerifyPresenter = new RegisterPresenterImpl(this);
        mBindPhonePresenter = new BindPhoneOrEmailPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);

        // The timer drives mSendVerifyBtn, so it is created after the views are bound. It must
        // exist before any click or result handler stops or starts it.
        timerUtil = new TimerUtil(this, mSendVerifyBtn);
    }

    private void initBtnAndListener(boolean userFlag, boolean passwordFlag) {

        // The bind button starts unclickable. Both watchers share the one map keyed by view id, so
        // each can see the other field's flag as well as its own.
        mBindPhoneOrEmailBtn.setClickable(false);

        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mPhoneTxt.getId(), userFlag);
        mEditTextIsFillMap.put(mRetrieveVerifyCodeTxt.getId(), passwordFlag);

        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneTxt.getId(), mEditTextIsFillMap, mBindPhoneOrEmailBtn));
        mRetrieveVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mRetrieveVerifyCodeTxt.getId(), mEditTextIsFillMap, mBindPhoneOrEmailBtn));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key goes to exit() and super.onKeyDown is skipped for it, so the default back
        // handling does not run from here. Other keys go to super as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The flag is static, so it is shared by every instance and outlives a single activity. It is
     * cleared only by mHandler.
     */
    private static boolean isExit = false;

    /**
     * The first press sets the flag, shows a toast and schedules a reset after 2000 ms. A second
     * press before the reset stops the timer and exits the app. For example, presses at 0 s and
     * 1.5 s exit, while presses at 0 s and 2.5 s only show the toast twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(R.string.exit_toast));
            mHandler.sendEmptyMessageDelayed(0, 2000);

        } else {
            timerUtil.stopTimer();
            App.getInstance().exitApp();
        }
    }

    /**
     * Built without a Looper as an instance field, the handler uses the thread that creates the
     * activity. Any message it receives clears isExit.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @OnClick({R.id.mSendVerifyBtn, R.id.mBindPhoneOrEmailBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSendVerifyBtn:
                // The request is sent before the network check, so when offline a toast appears
                // and only the countdown is skipped.
                phoneNum = mPhoneTxt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.shortShow(getString(R.string.telphone_null));
                    return;
                }
                mVerifyPresenter.getVerifyCode(this, this, "", phoneNum, isPhone);
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getString(R.string.network_not_available));
                    return;
                }
                timerUtil.startTimer();
                break;

            case R.id.mBindPhoneOrEmailBtn:
                // Both values are trimmed and must be non-empty. The loading shown next is
                // dismissed by the error branches of onBindPhoneOrEmailResult or by a disconnect.
                phoneNum = mPhoneTxt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.shortShow(getString(R.string.telphone_null));
                    return;
                }
                smsCode = mRetrieveVerifyCodeTxt.getText().toString().trim();
                if (StringUtil.isEmpty(smsCode)) {
                    ToastUtil.shortShow(getString(R.string.register_verify_code_null));
                    return;
                }
                showLoading();
                // The type string is "phone" or "email", chosen by isPhone.
                mBindPhonePresenter.bindPhoneOrEmail(this, this, "", isPhone ? "phone" : "email", phoneNum, smsCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // Code 9 shows that the value already exists and stops the countdown thread. Code 1 shows
        // success. A null result or any other code is ignored and the countdown keeps running.
        if (resultBean != null) {
            if (resultBean.getResultCode() == 9) {
                ToastUtil.shortShow(getString(R.string.telphone_hase_existed));
                timerUtil.stopTimerThreadRunning();
            } else if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.msm_result_sucess));
            }
        }
    }


    /**
     * Required by IRegisterView. This screen never registers, so the method has no body.
     */
    @Override
    public void registerResult(LoginSucessBean resultBean) {

    }

    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        // The countdown stops on every bind result, including a null one, before the null check.
        timerUtil.stopTimerThreadRunning();
        if (resultBean != null) {
            switch (resultBean.getResultCode()) {
                case 1://成功
                    // On success, the cached profile phone or email is set to the trimmed input and
                    // saved, and RefreshUserInfo is posted before the teacher role is requested.
                    // Loading is not dismissed in this branch, unlike the error branches.
                    LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if (isPhone) {
                        userInfo.getAccount().getUserProfile().setPhone(mPhoneTxt.getText().toString().trim());
                    } else {
                        userInfo.getAccount().getUserProfile().setEmail(mPhoneTxt.getText().toString().trim());
                    }
                    SharedPreferenceUtil.saveUserInfo(userInfo);
                    EventBus.getDefault().post(new RefreshUserInfo());
                    mTeacherRolePresenter.getTeacherRole(this, this, "");
                    break;
                case 4://验证码不合法
                    ToastUtil.shortShow(getString(R.string.security_code_error));
                    dismissLoading();
                    break;
                case 9://手机号已存在
                    ToastUtil.shortShow(getString(R.string.telphone_hase_existed));
                    dismissLoading();
                    break;
                case 7://参数错误
                    ToastUtil.shortShow(getString(R.string.imcomplete_data));
                    dismissLoading();
                    break;
                case 23://该邮箱已存在
                    ToastUtil.shortShow(getString(R.string.email_hase_been_bound));
                    dismissLoading();
                    break;

                case 54://你已经绑定成功
                    ToastUtil.shortShow(getString(R.string.already_bound));
                    dismissLoading();
                    break;
                // Codes not listed above are turned into a message by TipsUtil.getTipsString.
                default:
                    ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                    dismissLoading();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because disconnect touches loading and toast UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        disconnect();
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        // Dismissing here ends a loading started by the bind click that no result will clear.
        dismissLoading();
        ToastUtil.shortShow(getString(R.string.connect_exception));
    }


    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // This is the last step of the success path. It passes this activity, the role bean, the
        // tag "bind_phone" and true to TeacherRoleLogic.
        TeacherRoleLogic.dealTeacherRoleResult(ThirdBindPhoneEmailActivity.this, teacherUserBean, "bind_phone", true);
    }
}
