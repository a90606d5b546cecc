/*
 * Registration screen that collects a phone number or email, a verification code and a password,
 * and drives a register presenter and a teacher-role presenter. A send-verify click starts the
 * timer and asks for a code, and getVerifyResult stops the timer when the send is rejected. A
 * register click disables the button and shows loading. On success, registerResult saves the user,
 * posts the login data on EventBus, rebinds the push account and requests the teacher role, which
 * onTeacherRole passes to TeacherRoleLogic. The screen stays registered on EventBus from onCreate
 * to onDestroy so that network-loss events can show a disconnect message.
 */
package com.obranor.train.android.moudle.register.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.register.presenter.RegisterPresenterImpl;
import com.obranor.train.android.moudle.register.view.IRegisterView;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.role.presenter.TeacherRolePresenterImpl;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.thirdparty.push.AliPush;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TimerUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements IRegisterView, ITeacherRoleView {

    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.phone_or_email_txt)
    EditText mPhoneOrEmailTxt;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;
    @Bind(R.id.verify_code_txt)
    EditText mVerifyCodeTxt;
    @Bind(R.id.pwd_txt)
    EditText mPwdTxt;
    @Bind(R.id.btn_register)
    TextView mBtnRegister;
    /**
     * Timer tied to the send-verify button; it starts when a code is requested and stops on back,
     * on destroy, or when the send is rejected.
     */
    private TimerUtil timerUtil;
    private RegisterPresenterImpl mPresenter;
    /**
     * Second presenter, used only after a successful registration to fetch the teacher role.
     */
    private TeacherRolePresenterImpl mTeacherRolePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Registered before the UI is set up so that dealDisconnet can receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initUI();
        initBtnWatchListener();
        // A screen opened without a network shows the disconnect message at once instead of
        // waiting for an event.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
    }

    private void initUI() {
        mTitle.setText(getString(R.string.register));
        mBtnBack.setVisibility(View.VISIBLE);
        mPresenter = new RegisterPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);
        timerUtil = new TimerUtil(this, mBtnSendVerify);
    }


    private void initBtnWatchListener() {
        // The register button starts unclickable. The three watchers share one fill-state map and
        // that button, and each is keyed by its own view id. The phone or email entry starts
        // marked as filled, while code and password start unfilled.
        mBtnRegister.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<Integer, Boolean>();
        mEditTextIsFillMap.put(mPhoneOrEmailTxt.getId(), true);
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);
        mEditTextIsFillMap.put(mPwdTxt.getId(), false);
        mPhoneOrEmailTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneOrEmailTxt.getId(), mEditTextIsFillMap, mBtnRegister));
        mVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(), mEditTextIsFillMap, mBtnRegister));
        mPwdTxt.addTextChangedListener(new CustomTextWatcher(this, mPwdTxt.getId(), mEditTextIsFillMap, mBtnRegister));
    }

    @OnClick({R.id.btn_back, R.id.btn_send_verify, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.btn_send_verify:
                // The request runs only when judgeIsEmpty reports the field as non-empty. The
                // timer starts before the request, so a rejected send has to stop it in
                // getVerifyResult.
                if (!EditTextUtil.judgeIsEmpty(mPhoneOrEmailTxt, getString(R.string.pleaseInputPhoneOrEmail))) {
                    timerUtil.startTimer();
                    boolean isPhone = judgeIsPhone();
                    mPresenter.getVerifyCode(this, this, "", mPhoneOrEmailTxt.getText().toString(), isPhone);
                }
                break;
            case R.id.btn_register:
                // All three checks are joined with short-circuit &&, so the first field found
                // empty stops the chain before the later checks run.
                if (!EditTextUtil.judgeIsEmpty(mPhoneOrEmailTxt, getString(R.string.pleaseInputPhoneOrEmail)) && !EditTextUtil.judgeIsEmpty(mVerifyCodeTxt, getString(R.string.pleaseInputVerifyCode)) && !EditTextUtil.judgeIsEmpty(mPwdTxt, getString(R.string.pleaseInputPwd))) {
                    showLoading();
                    // Register stays disabled until registerResult re-enables it; an empty reply
                    // reaches it as null.
                    ClickUtil.clickEnable(false, this, mBtnRegister);
                    boolean isPhoneFormat = judgeIsPhone();
                    mPresenter.registerAccount(this, this, "", mPhoneOrEmailTxt.getText().toString(), mVerifyCodeTxt.getText().toString(), mPwdTxt.getText().toString(), isPhoneFormat);
                }
                break;
        }
    }

    /**
     * Text that is neither a valid phone number nor a valid email is also sent as an email, since
     * isPhone becomes true only on a phone match.
     */
    private boolean judgeIsPhone() {
        boolean isPhone = false;
        if (StringUtil.isPhone(mPhoneOrEmailTxt.getText().toString())) {
            isPhone = true;
        } else if (StringUtil.isEmail(mPhoneOrEmailTxt.getText().toString())) {
            isPhone = false;
        }
        return isPhone;
    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // Code 1 leaves the timer running. Codes 2 and 9 share the account-exists message, and any
        // other code shows the tip text for that code. For example, resultCode 9 stops the timer
        // thread and shows accountExist.
        switch (resultBean.getResultCode()) {
            case 1:
                break;
            case 2:
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getResources().getString(R.string.accountExist));
                break;
            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void registerResult(final LoginSucessBean loginSucessBean) {
        ClickUtil.clickEnable(true, this, mBtnRegister);
        if (loginSucessBean == null) {
            dismissLoading();
            return;
        }
        // On code 1, loading stays shown in this method while the teacher role is fetched; code 2
        // and every other code dismiss loading and show a message.
        switch (loginSucessBean.getResultCode()) {
            case 1:
                // Sign-in is recorded against the account id. The user data and the account name
                // as typed are then saved before the login data is posted on EventBus.
                MobclickAgent.onProfileSignIn(loginSucessBean.getData().getAccount().getId() + "");
                SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                SharedPreferenceUtil.setAccountName(mPhoneOrEmailTxt.getText()
                        .toString());
                EventBus.getDefault().post(loginSucessBean.getData());
                //先清除之前的推送绑定信息，再重新绑定
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Binding runs in both the success and the failure callback, so a failed
                        // unbind still leads to a new binding.
                        AliPush.bindAliyunPushAccount(loginSucessBean);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        AliPush.bindAliyunPushAccount(loginSucessBean);
                    }
                });
                // The role request uses the activity as both context and tag, with an empty cache
                // key, and its result comes back through onTeacherRole.
                mTeacherRolePresenter.getTeacherRole(this, this, "");
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.account_pwd_error));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(loginSucessBean.getResultCode()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and unregistering from EventBus here pair with the timer start and
        // the register call made earlier in the screen's life.
        timerUtil.stopTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so disconnect can touch the loading view and show a toast
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        disconnect();
    }

    private void disconnect() {
        dismissLoading();
        ToastUtil.shortShow(getString(R.string.disconnect));
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "register", true);
    }

}
