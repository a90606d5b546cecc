/*
 * Lets the user bind, or re-bind, a phone number or an email address using a verification code.
 * The launch intent decides the setup: its type extra picks phone or email mode, value prefills
 * the address, and first_bind decides whether the bind button hands off to the set-password screen
 * or calls the bind presenter directly. Requesting a code goes through the register presenter and
 * starts a TimerUtil countdown on the send button. Server replies come back through
 * getVerifyResult and onBindPhoneOrEmailResult. Two text watchers keep a pair of fill flags in
 * step and enable the bind button only when both fields hold text.
 */
package com.obranor.train.android.moudle.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dou361.ijkplayer.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.presenter.BindPhoneOrEmailPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.IBindPhoneOrEmailPresenter;
import com.obranor.train.android.moudle.account.view.IBindPhoneOrEmailView;
import com.obranor.train.android.moudle.register.presenter.RegisterPresenterImpl;
import com.obranor.train.android.moudle.register.view.IRegisterView;
import com.obranor.train.android.moudle.setpwd.ui.SetPasswordActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TimerUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneEmailActivity extends BaseActivity implements IBindPhoneOrEmailView, IRegisterView{


    /**
     * Intent extra keys. TYPE_PHONE and TYPE_EMAIL are the values expected under TYPE_KEY, and
     * they are also the type string sent to the bind presenter.
     */
    public static final String TYPE_KEY="type";
    public static final String TYPE_VALUE="value";
    public static final String TYPE_PHONE="phone";
    public static final String TYPE_EMAIL="email";
    public static final String TYPE_FIRSTBIND="first_bind";
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.phone_or_email_txt)
    EditText mPhoneOrEmailTxt;
    @Bind(R.id.retrieve_verify_code_txt)
    EditText mRetrieveVerifyCodeTxt;
    @Bind(R.id.bind_phone_or_email_btn)
    TextView mBindPhoneOrEmailBtn;
    /**
     * Raw type extra. Any value other than exactly "email", including null, puts the screen in
     * phone mode.
     */
    private String type;
    /**
     * Register presenter, used on this screen only to request verification codes.
     */
    private RegisterPresenterImpl mPresenter;
    private IBindPhoneOrEmailPresenter iBindPhoneOrEmailPresenter;
    private TimerUtil timerUtil;

    public static final int REQUEST_CODE_SET_PWD = 0x36;

    /**
     * The field is overwritten with the trimmed field text on each send or bind click, so the
     * success handler stores whichever value was read last.
     */
    private String data;//接收传入的当前绑定号码。
    @Bind(R.id.send_verify_btn)
    TextView mSendVerifyBtn;
    private String smsCode;
    /**
     * Set in onCreate from type. It selects the prompts, the phone/email flag passed to the code
     * request, and the profile field updated on success.
     */
    private boolean isBindPhone=true;
    private boolean isFillPhoneOrEmail;//手机号码或邮箱已填写
    private boolean isFillVerify;//验证码已填写
    /**
     * When true, the bind button opens SetPasswordActivity instead of binding directly.
     */
    private boolean isFirstBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968607);
        // Pairs with the unregister in onDestroy, so dealDisconnet only receives events while the
        // screen exists.
        EventBus.getDefault().register(this);
        isFirstBind=getIntent().getBooleanExtra(TYPE_FIRSTBIND,false);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        // The button starts unclickable; only the text watchers' afterTextChanged makes it
        // clickable again.
        mBindPhoneOrEmailBtn.setClickable(false);
        mPresenter=new RegisterPresenterImpl(this);
        iBindPhoneOrEmailPresenter=new BindPhoneOrEmailPresenterImpl(this);
        type = getIntent().getStringExtra(TYPE_KEY);
        data=getIntent().getStringExtra(TYPE_VALUE);
        // The equals call is on the constant, so a missing type extra is safe and simply selects
        // phone mode.
        if(TYPE_EMAIL.equals(type)){
            mMasterTitle.setText(getString(2131296328));
            mPhoneOrEmailTxt.setHint(getString(2131296810));
            mPhoneOrEmailTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            isBindPhone=false;
        }else{
            mMasterTitle.setText(getString(2131296330));
            mPhoneOrEmailTxt.setHint(getString(2131296813));
            mPhoneOrEmailTxt.setInputType(InputType.TYPE_CLASS_PHONE);
            isBindPhone=true;
        }
        if(isFirstBind){
            mBindPhoneOrEmailBtn.setText(getString(2131296478));
        }else{
            mBindPhoneOrEmailBtn.setText(getString(2131296327));
        }

        // A prefilled address counts as filled and moves focus straight to the code field.
        if(data!=null){
            // Set by hand because the watchers are attached only further down, so the setText
            // below does not fire them.
            isFillPhoneOrEmail=true;
            mPhoneOrEmailTxt.setText(data);
            mRetrieveVerifyCodeTxt.setFocusable(true);
            mRetrieveVerifyCodeTxt.setFocusableInTouchMode(true);
            mRetrieveVerifyCodeTxt.requestFocus();
        }
        // The timer needs the bound send button, so it is created only after the views exist.
        timerUtil=new TimerUtil(this,mSendVerifyBtn);
        //注册文本输入框监听，来判断输入框是否已填写
        mPhoneOrEmailTxt.addTextChangedListener(new MyTextWatcher(mPhoneOrEmailTxt.getId()));
        mRetrieveVerifyCodeTxt.addTextChangedListener(new MyTextWatcher(mRetrieveVerifyCodeTxt.getId()));
        SystemUtil.showKeyBoard(this,mPhoneOrEmailTxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        ToastUtil.shortShow(getString(2131296403));
        timerUtil.stopTimerThreadRunning();
    }

    @OnClick({R.id.master_btn_back, R.id.send_verify_btn, R.id.bind_phone_or_email_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.btn_send_verify:
                // Send-code branch. An empty trimmed address only shows a mode-specific prompt. A
                // phone number is sent without a format check, while an email must pass
                // StringUtil.isEmail.
                data = mPhoneOrEmailTxt.getText().toString().trim();
                if(StringUtil.isEmpty(data)){
                    ToastUtil.shortShow(isBindPhone?getString(2131296516):getString(2131296408));
                    break;
                }
                if(isBindPhone){
                    mPresenter.getVerifyCode(this,this,"",data,true);
                }else{
                    if(!StringUtil.isEmail(data)){
                        ToastUtil.shortShow(getString(2131296407));
                        break;
                    }
                    mPresenter.getVerifyCode(this,this,"",data,false);
                }
                // This check runs after the code request has already been issued. With no network,
                // the request call still happens but the countdown does not start.
                if(!SystemUtil.isNetworkConnected()){//若无可用网络，则给予提示，不开始倒计时。
                    ToastUtil.shortShow(getString(2131296485));
                    break;
                }
                // The countdown starts before the server answers; getVerifyResult stops it again
                // on result code 9.
                timerUtil.startTimer();
                break;
            case R.id.bind_phone_or_email_btn:
                // Both fields are re-checked in trimmed form, because the watchers treat
                // whitespace-only text as filled. For example, "  " enables the button but is
                // rejected here.
                data= mPhoneOrEmailTxt.getText().toString().trim();
                if(StringUtil.isEmpty(data)){
                    ToastUtil.shortShow(isBindPhone?getString(2131296516):getString(2131296408));
                    break;
                }
                smsCode = mRetrieveVerifyCodeTxt.getText().toString().trim();
                if(StringUtil.isEmpty(smsCode)){
                    ToastUtil.shortShow(getString(2131296822));
                    break;
                }
                // First bind: the address, code, mode and a bind_and_update_pwd flag go to
                // SetPasswordActivity. onActivityResult closes this screen only if that activity
                // returns RESULT_OK.
                if(isFirstBind){
                    Intent intent=new Intent(this,SetPasswordActivity.class);
                    intent.putExtra("phoneOrEmail",data);
                    intent.putExtra("verify",smsCode);
                    intent.putExtra("isPhone",isBindPhone);
                    intent.putExtra("bind_and_update_pwd",true);
                    startActivityForResult(intent,REQUEST_CODE_SET_PWD);
                }else{
                    // The loading dialog is dismissed in onBindPhoneOrEmailResult, whatever the
                    // outcome.
                    showLoading();//加载弹窗
                    iBindPhoneOrEmailPresenter.bindPhoneOrEmail(this,this,"",isBindPhone?TYPE_PHONE:TYPE_EMAIL,data,smsCode);
                }
                break;
        }
    }

    @Override
    public void registerResult(LoginSucessBean resultBean) {

    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        if(resultBean!=null){
            if(resultBean.getResultCode()==9){
                ToastUtil.shortShow(getString(2131296519));
                timerUtil.stopTimerThreadRunning();//发送验证码失败，停止倒计时线程，回到初始状态。
            }else if(resultBean.getResultCode()==1){
                ToastUtil.shortShow(getString(2131296695));
            }
        }
    }


    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        dismissLoading();
        timerUtil.stopTimerThreadRunning();
        if(resultBean!=null){
            if(resultBean.getResultCode()==23){
                ToastUtil.shortShow(getString(2131296823));
            }else if(resultBean.getResultCode()==54){
                ToastUtil.shortShow(getString(2131296409));
            }else if(resultBean.getResultCode()==9){
                ToastUtil.shortShow(getString(2131296519));
            }else if(resultBean.getResultCode()==7){
                ToastUtil.shortShow(getString(2131296482));
            }else if(resultBean.getResultCode()==4){
                ToastUtil.shortShow(isBindPhone?getString(2131296518):getString(2131296410));
            }else if(resultBean.getResultCode()==1){
                ToastUtil.shortShow(getString(2131296331));
                // The cached user info is cast without a null check. The bound phone or email is
                // replaced with data, saved, and a RefreshUserInfo event is posted before the
                // screen closes.
                LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if(isBindPhone){
                    userInfo.getAccount().getUserProfile().setPhone(data);
                }else{
                    userInfo.getAccount().getUserProfile().setEmail(data);
                }
                SharedPreferenceUtil.saveUserInfo(userInfo);
                //刷新个人资料界面
                EventBus.getDefault().post(new RefreshUserInfo());
                finish();
            }else{
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }


    //某个编辑框输入文本监听器(当某个编辑框文本改变时会触发该方法)
    public class MyTextWatcher implements TextWatcher{

        /**
         * Id of the watched field, compared against both fields' ids to decide which fill flag to
         * update.
         */
        private int id;//表示哪个编辑框的id

        public MyTextWatcher(int id) {
            this.id=id;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //将输入的内容转成string
            if(s!=null){
                String st=s.toString();
                if(!"".equals(st)){//输入内容不为空时
                    if(id==mPhoneOrEmailTxt.getId()){
                        isFillPhoneOrEmail=true;
                    }else if(id==mRetrieveVerifyCodeTxt.getId()){
                        isFillVerify=true;
                    }
                }else{
                    if(id==mPhoneOrEmailTxt.getId()){
                        isFillPhoneOrEmail=false;
                    }else if(id==mRetrieveVerifyCodeTxt.getId()){
                        isFillVerify=false;
                    }
                }
            }
            //当两个输入框都有输入内容时，才使按钮可点击
            if(isFillPhoneOrEmail&&isFillVerify){
                mBindPhoneOrEmailBtn.setClickable(true);
                mBindPhoneOrEmailBtn.setTextColor(getResources().getColor(2131624117));
                mBindPhoneOrEmailBtn.setBackgroundResource(R.drawable.main_btn_background);
            }else{
                mBindPhoneOrEmailBtn.setClickable(false);
                mBindPhoneOrEmailBtn.setTextColor(getResources().getColor(2131623994));
                mBindPhoneOrEmailBtn.setBackgroundResource(2130837595);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(REQUEST_CODE_SET_PWD==requestCode){
            if(Activity.RESULT_OK==resultCode){
                timerUtil.stopTimerThreadRunning();
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
            timerUtil.stopTimer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
