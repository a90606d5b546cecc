/*
 * Drives the password-retrieval screen. The user enters a phone number or email, which is
 * prefilled and locked when an account extra is passed, requests a verification code, then submits
 * it. onViewClicked validates the input, classifies the account as email or phone and calls the
 * presenter. Results come back through getVerifyResult and getCheckVerifyCodeResult. A successful
 * check opens SetPasswordActivity, and when that returns RESULT_OK this screen returns RESULT_OK
 * and closes. The TimerUtil countdown on the send button starts on send, stops when sending fails,
 * and stops in onDestroy.
 */
package com.obranor.train.android.moudle.retrieve.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.retrieve.presenter.RetrievePresenterImpl;
import com.obranor.train.android.moudle.retrieve.view.IRetrieveView;
import com.obranor.train.android.moudle.setpwd.ui.SetPasswordActivity;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimerUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

public class RetrievePwdActivity extends BaseActivity implements IRetrieveView {

    @Bind(R.id.back_off)
    ImageView mBackOff;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.verify_code_txt)
    EditText mVerifyCodeTxt;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.phone_txt)
    EditText mPhoneTxt;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;
    /**
     * Set only in the btn_next branch and passed to SetPasswordActivity on a successful check, so
     * it reflects the account as classified at submit time.
     */
    private boolean isPhone=false;
    private RetrievePresenterImpl mPresenter;
    /**
     * Request code that onActivityResult matches to recognise the return from SetPasswordActivity.
     */
    public static final int CODE_SET_PASSWORD = 223;
    private String account;
    /**
     * Countdown shown on mBtnSendVerify. It is created in initUI, which the click handlers and
     * onDestroy rely on having run.
     */
    private TimerUtil timerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        // Must follow setContentView, because initUI reads the view fields right away.
        initUI();

    }

    private void initUI() {
        mBackOff.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.txt_retrieve_pwd));
        mPresenter=new RetrievePresenterImpl(this);
        timerUtil=new TimerUtil(this,mBtnSendVerify);
        // Maps each watched EditText's ID to whether it counts as filled; both CustomTextWatchers
        // share this one map together with mBtnNext.
        TreeMap<Integer,Boolean> mEditTextIsFillMap=new TreeMap<>();
        account = getIntent().getStringExtra("account");
        // A passed account is shown read-only and marked filled up front, so only the code is left
        // to type.
        if (!StringUtil.isEmpty(account)){
            mPhoneTxt.setText(account);
            mPhoneTxt.setEnabled(false);
            mEditTextIsFillMap.put(mPhoneTxt.getId(), true);
        }else {
            mEditTextIsFillMap.put(mPhoneTxt.getId(), false);
        }
        initBtnWatcher(mEditTextIsFillMap);
    }

    private void initBtnWatcher(TreeMap<Integer,Boolean> mEditTextIsFillMap) {
        // Next starts unclickable because the code field is always marked unfilled here.
        mBtnNext.setClickable(false);
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);
        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this,mPhoneTxt.getId(), mEditTextIsFillMap, mBtnNext));
        mVerifyCodeTxt
                .addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(), mEditTextIsFillMap, mBtnNext));

    }

    @OnClick({R.id.back_off, R.id.btn_next, R.id.btn_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.btn_next:
                // Checks the code field first, then the account field; if either judgeIsEmpty call
                // returns true, no request is made.
                if (EditTextUtil.judgeIsEmpty(mVerifyCodeTxt,
                        getResources().getString(R.string.txt_require_verify_code)) ||
                        EditTextUtil.judgeIsEmpty(mPhoneTxt,
                                getResources().getString(R.string.txt_require_phone))) {
                    return;
                }
                // Email is tested before phone; input matching neither shows a toast and leaves
                // isPhone unchanged.
                if (StringUtil.isEmail(mPhoneTxt.getText().toString())) {
                    isPhone=false;
                } else if (StringUtil.isPhone(mPhoneTxt.getText().toString())) {
                    isPhone=true;
                } else {
                    ToastUtil.shortShow(getResources().getString(R.string.check_account_type));
                    return;
                }

                // Next stays disabled and the loading view stays up until getCheckVerifyCodeResult
                // runs, which undoes both.
                ClickUtil.clickEnable(false, this, mBtnNext);
                showLoading();
                mPresenter.checkVerifyCode(this,"retrieve_check_verify_code_tag","",mPhoneTxt.getText().toString(),mVerifyCodeTxt.getText().toString(),isPhone);

                break;
            case R.id.btn_send_verify:
                if (EditTextUtil.judgeIsEmpty(mPhoneTxt,
                        getResources().getString(R.string.txt_require_mail_or_phone))) {
                    return;
                }
                // A local flag, so requesting a code never changes isPhone, which only submitting
                // sets.
                boolean isPhoneBoolean;
                if (StringUtil.isEmail(mPhoneTxt.getText().toString())) {
                    isPhoneBoolean=false;
                } else if (StringUtil.isPhone(mPhoneTxt.getText().toString())) {
                    isPhoneBoolean=true;
                } else {
                    ToastUtil.shortShow(getResources().getString(R.string.check_account_type));
                    return;
                }
                //开始倒计时
                timerUtil.startTimer();
                mPresenter.sendVerifyCode(this,"retrieve_verify_tag","",mPhoneTxt.getText().toString(),isPhoneBoolean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        timerUtil.stopTimer();
        super.onDestroy();
    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // On 1 nothing happens, so the countdown keeps running. Both 2 and 9 stop it and show the
        // not-registered message, and any other code stops it and shows TipsUtil's text for that
        // code.
        switch (resultBean.getResultCode()){
            case 1:
                break;
            case 2:
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getResources().getString(R.string.txt_this_account_not_registered));
                break;
            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {
        // Only 1 opens SetPasswordActivity, passing the current account text, the code and
        // isPhone; every other code shows TipsUtil's text.
        switch (resultBean.getResultCode()){
            case 1:
                Intent i2=new Intent(this,SetPasswordActivity.class);
                i2.putExtra("phoneOrEmail",mPhoneTxt.getText().toString());
                i2.putExtra("verify",mVerifyCodeTxt.getText().toString());
                i2.putExtra("isPhone",isPhone);
                startActivityForResult(i2,CODE_SET_PASSWORD);
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        // Runs after either branch, so the loading view always closes and Next is always
        // re-enabled.
        dismissLoading();
        ClickUtil.clickEnable(true, this, mBtnNext);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the password-setting request closes this screen, and it passes
        // RESULT_OK on to this screen's own caller.
        if (requestCode==CODE_SET_PASSWORD&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
