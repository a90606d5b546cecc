/*
 * Runs the login screen: password login by phone number or email, and login through WeChat or QQ
 * via the Umeng share library, both sent through LoginPresenterImpl. Results come back in
 * onLoginResult. On success the user is saved, posted on EventBus and bound for Aliyun push, and
 * then a teacher-role request is made whose answer goes to TeacherRoleLogic. The isThirdAuth flag,
 * set by the login path that was started last, decides whether dismissLoading re-enables the login
 * button and whether the typed account name is stored. Exiting takes two back presses within two
 * seconds, tracked with a static flag and a Handler.
 */
package com.obranor.train.android.moudle.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dou361.ijkplayer.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.login.presenter.LoginPresenterImpl;
import com.obranor.train.android.moudle.login.view.ILoginView;
import com.obranor.train.android.moudle.register.ui.RegisterActivity;
import com.obranor.train.android.moudle.retrieve.ui.RetrievePwdActivity;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.role.presenter.TeacherRolePresenterImpl;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.thirdparty.push.AliPush;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录也
 */
public class LoginActivity extends BaseActivity implements ILoginView, ITeacherRoleView {

    @Bind(R.id.txt_user)
    EditText mUserTxt;
    @Bind(R.id.iv_back)
    ImageView mBtnBack;
    @Bind(R.id.txt_password)
    EditText mPasswordTxt;
    @Bind(R.id.btn_login)
    TextView mBtnLogin;
    @Bind(R.id.btn_register)
    TextView mBtnRegister;
    @Bind(R.id.btn_forget_pwd)
    TextView mBtnForgetPwd;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.iv_weixin)
    ImageView mWeixinLogin;
    @Bind(R.id.iv_qq)
    ImageView mQqLogin;
    @Bind(R.id.view_line_empty)
    View mEmptyView;
    @Bind(R.id.ll_other_login)
    LinearLayout mOtherLoginContainer;
    /**
     * mPresenter sends the login requests; mRolePresenter fetches the teacher role after a
     * successful login.
     */
    private LoginPresenterImpl mPresenter;
    private TeacherRolePresenterImpl mRolePresenter;
    /**
     * Static, so the pending-exit state is shared by every instance of this screen; it is true
     * only during the two seconds after a first back press.
     */
    private static boolean isExit = false;

    /**
     * True once a WeChat or QQ login starts, and reset to false only when a password login is
     * sent.
     */
    private boolean isThirdAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968626);
        // dealDisconnet receives DisconnectEvent only after this registration; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        initUI();
        // An offline start goes through dismissLoading, which makes the login button clickable
        // again after initBtnAndListener disabled it, and shows a message.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
    }


    /**
     * The presenters are created here, before any click can reach onViewClicked.
     */
    private void initUI() {
        mBtnBack.setVisibility(View.GONE);
        mTitle.setText(getResources().getString(R.string.app_name));
        mPresenter = new LoginPresenterImpl(this);
        mRolePresenter = new TeacherRolePresenterImpl(this);
        String accountName = SharedPreferenceUtil.getAccountName();
        // A saved account name marks the user field as filled in the watchers' map. The text is
        // set after the watchers are attached, so the user watcher also sees this change.
        if (accountName != null && !accountName.equals("")) {
            initBtnAndListener(true, false);
            mUserTxt.setText(accountName);
        } else {
            initBtnAndListener(false, false);
        }
        judgeOtherLogin();
    }

    /**
     * 判断是否安装第三方登陆应用
     */
    public void judgeOtherLogin() {
        // Exactly one of the four checks matches. Example: WeChat installed and QQ not gives a
        // visible container and WeChat icon, with the QQ icon and the empty view hidden; the empty
        // view shows only when both icons do.
        boolean weixinIsInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean qqIsInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ);
        if (weixinIsInstall && qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
        if (weixinIsInstall && !qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        }
        if (!weixinIsInstall && qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        }
        if (!weixinIsInstall && !qqIsInstall) {
            otherLoginViewShowOrHide(View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * The arguments apply in order to the container, the WeChat icon, the QQ icon and the empty
     * view; each takes a View visibility constant.
     */
    public void otherLoginViewShowOrHide(int visiable1, int visiable2, int visiable3, int visiable4) {
        mOtherLoginContainer.setVisibility(visiable1);
        mWeixinLogin.setVisibility(visiable2);
        mQqLogin.setVisibility(visiable3);
        mEmptyView.setVisibility(visiable4);
    }

    /**
     * Both watchers get the same TreeMap, keyed by view id, plus the login button, so each
     * receives the fill state of both fields. The flags give each field's starting state, and the
     * button starts unclickable.
     */
    private void initBtnAndListener(boolean userFlag, boolean passwordFlag) {
        mBtnLogin.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<Integer, Boolean>();
        mEditTextIsFillMap.put(mUserTxt.getId(), userFlag);
        mEditTextIsFillMap.put(mPasswordTxt.getId(), passwordFlag);
        mUserTxt.addTextChangedListener(new CustomTextWatcher(this, mUserTxt.getId(), mEditTextIsFillMap, mBtnLogin));
        mPasswordTxt.addTextChangedListener(new CustomTextWatcher(this, mPasswordTxt.getId(), mEditTextIsFillMap, mBtnLogin));
    }

    /**
     * Reached from onCreate and dealDisconnet; going through dismissLoading clears a pending
     * spinner and can restore the button.
     */
    private void disconnect() {
        dismissLoading();
        ToastUtil.shortShow(getString(2131296402));
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // While a third-party login is in progress the button keeps its state; otherwise it is
        // re-enabled and restyled.
        if (!isThirdAuth) {
            mBtnLogin.setClickable(true);
            mBtnLogin.setTextColor(getResources().getColor(2131624117));
            mBtnLogin.setBackgroundResource(R.drawable.main_btn_background);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoginResult(final LoginSucessBean loginSucessBean) {
        // Code 1 with data is success; code 1 without data, 2 and 7 show fixed messages; 64 opens
        // CodeLoginActivity with the typed account; any other code gets its message from TipsUtil.
        // Every path except success dismisses loading here.
        switch (loginSucessBean.getResultCode()) {
            case 1:
                if (loginSucessBean.getData() != null) {
                    MobclickAgent.onProfileSignIn(loginSucessBean.getData().getAccount().getId() + "");
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                    EventBus.getDefault().post(loginSucessBean.getData());
                    // Unbinding first and binding in both callbacks means the new account is bound
                    // whether or not unbinding the previous one succeeds.
                    PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            AliPush.bindAliyunPushAccount(loginSucessBean);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            AliPush.bindAliyunPushAccount(loginSucessBean);
                        }
                    });
                    // Only a password login stores the typed account name, which initUI uses to
                    // prefill the field next time; both paths then request the teacher role.
                    if (isThirdAuth) {
                        mRolePresenter.getTeacherRole(this, this, "");
                    } else {
                        SharedPreferenceUtil.setAccountName(mUserTxt.getText().toString());
                        mRolePresenter.getTeacherRole(this, this, "");
                    }
                } else {
                    dismissLoading();
                    ToastUtil.shortShow(getResources().getString(2131296463));
                }
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(2131296308));
                break;
            case 7:
                dismissLoading();
                ToastUtil.shortShow(getString(2131296307));
                break;
            case 64:
                dismissLoading();
                Intent intent = new Intent(this, CodeLoginActivity.class);
                intent.putExtra("account", mUserTxt.getText().toString());
                startActivity(intent);
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(loginSucessBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onVerifyCodeResult(ResultBean resultBean) {

    }


    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not called and false is returned; every other key
        // goes to the default handling.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void exit() {
        // A first press sets the flag, shows a message and schedules the reset; a second press
        // within 2000 ms exits the whole app. Example: presses at 0 ms and 1500 ms exit, but
        // presses at 0 ms and 2500 ms only show the message twice.
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(2131296371));
            mHandler.sendEmptyMessageDelayed(0, 2000);// 2秒钟后通过handler将exit还原为false
        } else {
            App.getInstance().exitApp();
        }
    }

    /**
     * Any message clears the flag; only exit sends one, delayed by 2000 ms.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.btn_forget_pwd, R.id.iv_weixin, R.id.iv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Each field is checked with its own message string, and the password is checked
                // only when the user field is not empty.
                boolean isUserEmpty = EditTextUtil.judgeIsEmpty(mUserTxt,
                        getResources().getString(2131296460));
                if (!isUserEmpty) {
                    boolean isPasswordEmpty = EditTextUtil.judgeIsEmpty(mPasswordTxt,
                            getResources().getString(2131296462));

                    if (!isPasswordEmpty) {
                        isThirdAuth = false;
                        String account = mUserTxt.getText().toString();
                        // 验证输入是手机号还是邮箱地址
                        if (StringUtil.isPhone(account)) {
                            // Disabling and restyling the button before sending stops a second
                            // login from starting until dismissLoading restores it.
                            mBtnLogin.setClickable(false);
                            mBtnLogin.setTextColor(getResources().getColor(2131623994));
                            mBtnLogin.setBackgroundResource(2130837595);
                            showLoading();
                            mPresenter.sendLoginRequestByPhone(this, "login_tag", "",
                                    account, mPasswordTxt.getText().toString());
                        } else if (StringUtil.isEmail(account)) {
                            mBtnLogin.setClickable(false);
                            mBtnLogin.setTextColor(getResources().getColor(2131623994));
                            mBtnLogin.setBackgroundResource(2130837595);
                            showLoading();
                            mPresenter.sendLoginRequestByEmail(this, "login_tag", "",
                                    account, mPasswordTxt.getText().toString());
                        } else {
                            ToastUtil.shortShow(getString(2131296305));
                        }
                    }
                }
                break;
            case R.id.btn_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_forget_pwd:
                startActivity(new Intent(this, RetrievePwdActivity.class));
                break;
            case R.id.iv_weixin:
                // The icon is dimmed on tap, and umAuthListener's onStart sets it back to full
                // opacity. Setting isThirdAuth first makes dismissLoading leave the button alone
                // during this login.
                mWeixinLogin.setAlpha(0.3f);
                isThirdAuth = true;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.iv_qq:
                mQqLogin.setAlpha(0.3f);
                isThirdAuth = true;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            default:
                break;
        }
    }

    /**
     * Handles getPlatformInfo results for both platforms and branches on the platform it is given.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                mQqLogin.setAlpha(1f);
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                mWeixinLogin.setAlpha(1f);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            showLoading();
            if (platform.equals(SHARE_MEDIA.QQ)) {
                mPresenter.loginByThird(LoginActivity.this, LoginActivity.this,
                        "", data.get("accessToken"), data.get("openid"), "4");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                mPresenter.loginByThird(LoginActivity.this, LoginActivity.this,
                        "", data.get("accessToken"), data.get("openid"), "3");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only a message is shown; isThirdAuth stays true.
            ToastUtil.shortShow(LoginActivity.this.getString(2131296325));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI receive the results of the WeChat or QQ screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, which disconnect needs because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        disconnect();
    }

    @Override
    public void onTeacherRole(TeacherUserBean data) {
        // The "login" value and false are passed through unchanged; TeacherRoleLogic decides what
        // happens next.
        TeacherRoleLogic.dealTeacherRoleResult(this, data, "login", false);
    }
}
