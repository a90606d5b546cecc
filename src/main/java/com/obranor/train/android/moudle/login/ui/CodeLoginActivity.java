/*
 * Drives the verification-code login screen. The user types a phone number or email, asks for a
 * code, then submits it; each action goes through the login presenter, and results come back to
 * onVerifyCodeResult and onLoginResult. A successful login saves the user data, posts it on
 * EventBus and rebinds the push account. It then asks the teacher-role presenter for the role,
 * whose answer in onTeacherRole finishes the flow. The activity stays registered on EventBus from
 * onCreate until onDestroy, where it also stops the resend countdown.
 */
package com.obranor.train.android.moudle.login.ui;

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
import com.obranor.train.android.moudle.login.presenter.ILoginPresenter;
import com.obranor.train.android.moudle.login.presenter.LoginPresenterImpl;
import com.obranor.train.android.moudle.login.view.ILoginView;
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

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 短信或者邮箱验证码直接登录
 */
public class CodeLoginActivity extends BaseActivity implements ILoginView, ITeacherRoleView {

    /**
     * Intent extra key; when the extra is present, its value prefills the account field and that
     * field starts out counted as filled.
     */
    public static final String INTENT_ACCOUNT = "account";
    private ILoginPresenter iLoginPresenter;
    private TimerUtil timerUtil;
    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.phone_txt)
    EditText mPhoneTxt;
    @Bind(R.id.verify_code_txt)
    EditText mVerifyCodeTxt;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;

    private TeacherRolePresenterImpl mTeacherRolePresenter;
    private boolean currentIsTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        // Needed for dealDisconnet to receive DisconnectEvent; onDestroy unregisters, pairing with
        // this call.
        EventBus.getDefault().register(this);

        initEventAndData();
    }

    private void initEventAndData() {
        masterTitle.setText(getString(R.string.verify_code_login));

        String accountName = getIntent().getStringExtra(INTENT_ACCOUNT);
        boolean isHasAccountName = false;
        if (accountName != null) {
            isHasAccountName = true;
            mPhoneTxt.setText(accountName);
        }

        // Next starts unclickable. The fill-state map below is shared by both text watchers and
        // keyed by view id. It is seeded with false for the code field and, for the account field,
        // with whether an account was prefilled.
        mBtnNext.setClickable(false);

        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mPhoneTxt.getId(), isHasAccountName);
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);

        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneTxt.getId(), mEditTextIsFillMap, mBtnNext));
        mVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(), mEditTextIsFillMap, mBtnNext));

        // The countdown is tied to the send-code button. It starts when a code is requested and is
        // stopped on failed results, on disconnect events and on destroy.
        timerUtil = new TimerUtil(this, mBtnSendVerify);
        iLoginPresenter = new LoginPresenterImpl(this);

        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);
    }

    /**
     * One handler for back, send-code and next, told apart by view id.
     */
    @OnClick({R.id.btn_send_verify, R.id.btn_next, R.id.master_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.btn_send_verify:
                // A code is requested only when judgeIsEmpty reports false for the account field
                // and the network is connected.
                if (!EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.no_phone))) {

                    if (SystemUtil.isNetworkConnected()) {
                        // The countdown starts before the reply arrives; onVerifyCodeResult stops
                        // it for every result code except 1.
                        timerUtil.startTimer();
                        showLoading();

                        // The activity is passed as both context and tag, with an empty cacheKey;
                        // the two login calls below follow the same pattern.
                        iLoginPresenter.sendVerifyCode(this, this, "", mPhoneTxt.getText().toString());
                    } else {
                        ToastUtil.shortShow(getString(R.string.tips_you_have_diasconnect_network));
                    }
                }
                break;
            case R.id.btn_next:
                if (EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.no_phone_or_email))) {
                    return;
                }

                if (EditTextUtil.judgeIsEmpty(mVerifyCodeTxt, getResources().getString(R.string.empty_verify_code))) {
                    return;
                }
                // Next is disabled before the request so a second tap cannot send a duplicate
                // login; btnClickAble or onTeacherRole enables it again.
                ClickUtil.clickEnable(false, this, mBtnNext);

                showLoading();

                // This is the same StringUtil.isPhone test the presenter uses when sending the
                // code. An account that received an SMS code is therefore logged in by phone, and
                // anything else by email.
                if (StringUtil.isPhone(mPhoneTxt.getText().toString())) {
                    iLoginPresenter.loginBySmsCode(this, this, "", mPhoneTxt.getText().toString(), mVerifyCodeTxt.getText().toString());
                } else {
                    iLoginPresenter.loginByEmailCode(this, this, "", mPhoneTxt.getText().toString(), mVerifyCodeTxt.getText().toString());
                }
                break;
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can show a toast; it also stops
     * the countdown started for a code request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        ToastUtil.shortShow(getString(R.string.tips_req_request_error));
        timerUtil.stopTimerThreadRunning();
    }

    /**
     * Only result code 1 leaves the countdown running. Codes 2, 9 and 23 stop it with a specific
     * message, any other code stops it with TipsUtil's text for that code, and loading is
     * dismissed in every case.
     */
    @Override
    public void onVerifyCodeResult(ResultBean resultBean) {
        switch (resultBean.getResultCode()) {
            case 1:
                //验证码发送成功
                break;
            case 2:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.verify_code_not_match));
                break;

            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.no_account));
                break;
            case 23:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.phone_or_email_format_error));
                break;

            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        dismissLoading();
    }

    /**
     * Stops the countdown and unregisters from EventBus before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        timerUtil.stopTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On code 1 with data, loading stays shown and Next stays disabled until onTeacherRole. Every
     * other path, including code 1 with null data, calls btnClickAble. For example, result 9
     * re-enables Next, hides loading and shows the no-account message.
     */
    @Override
    public void onLoginResult(LoginSucessBean loginSucessBean) {
        switch (loginSucessBean.getResultCode()) {
            case 1:
                if (loginSucessBean.getData() != null) {
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                    // Stores the account exactly as typed, not a value taken from the response.
                    SharedPreferenceUtil.setAccountName(mPhoneTxt.getText().toString());

                    EventBus.getDefault().post(loginSucessBean.getData());

                    if (loginSucessBean.getData().getAccount() != null) {
                        if (loginSucessBean.getData().getAccount().getUserProfile() != null) {

                            // The push account is unbound first, and bindAliyunPushAccount runs
                            // from both onSuccess and onFailed, so the bind happens whether or not
                            // the unbind succeeds. This step runs only when the account and its
                            // user profile are present.
                            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    AliPush.bindAliyunPushAccount(loginSucessBean);
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    AliPush.bindAliyunPushAccount(loginSucessBean);
                                }
                            });
                        }
                    }
                    // Requested even when the account or profile is null, since only the push
                    // rebinding depends on them.
                    mTeacherRolePresenter.getTeacherRole(this, this, "");

                } else {
                    // A success code with no data is treated as a silent failure: Next comes back,
                    // but no message is shown.
                    btnClickAble();
                }
                break;

            case 2:

                btnClickAble();

                ToastUtil.shortShow(getString(R.string.account_or_pwd_error));
                break;
            case 9:
                btnClickAble();
                ToastUtil.shortShow(getString(R.string.no_account));
                break;
            case 23:

                btnClickAble();
                ToastUtil.shortShow(getString(R.string.phone_or_email_format_error));
                break;
            default:
                btnClickAble();

                ToastUtil.shortShow(getString(R.string.login_faild));
                break;
        }
    }

    /**
     * Shared recovery for failed logins: hides loading and makes Next clickable again.
     */
    private void btnClickAble() {

        dismissLoading();
        ClickUtil.clickEnable(true, this, mBtnNext);
    }

    /**
     * Final step of a successful login: TeacherRoleLogic receives the result with the source tag
     * code_login and false, then Next is re-enabled.
     */
    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "code_login", false);
        ClickUtil.clickEnable(true, this, mBtnNext);
    }
}
