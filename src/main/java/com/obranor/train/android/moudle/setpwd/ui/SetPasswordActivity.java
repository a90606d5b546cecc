/*
 * Collects a new password twice and submits it. Either it is sent directly as a password update,
 * or, when the intent asks for it, the phone or email is first bound to the account. onCreate
 * reads the account, the verification code and the mode flags from the intent, and hands both edit
 * texts to CustomTextWatcher together with a shared fill map and the save button. Pressing save
 * validates the inputs, disables the button and shows loading. In bind mode,
 * onBindPhoneOrEmailResult chains into the same update request on success, and onResultUpdate
 * reports the final outcome.
 */
package com.obranor.train.android.moudle.setpwd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.RefreshTipsEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.presenter.BindPhoneOrEmailPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.IBindPhoneOrEmailPresenter;
import com.obranor.train.android.moudle.account.view.IBindPhoneOrEmailView;
import com.obranor.train.android.moudle.setpwd.presenter.SetPasswordPresenterImpl;
import com.obranor.train.android.moudle.setpwd.view.ISetPasswordView;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseActivity implements IBindPhoneOrEmailView,ISetPasswordView {

    @Bind(R.id.set_pwd_title_text)
    TextView mTitle;
    @Bind(R.id.input_pwd_txt)
    EditText mPwdTxt;
    @Bind(R.id.input_confirm_pwd_txt)
    EditText mConfirmAgainTxt;
    @Bind(R.id.set_pwd_back)
    ImageView mBackOff;
    @Bind(R.id.set_pwd_btn_save)
    TextView mBtnSave;
    /**
     * Created only in bind mode, so it is null unless isBindAndUpdate is true, and it is used only
     * on that path.
     */
    private IBindPhoneOrEmailPresenter iBindPhoneOrEmailPresenter;
    private boolean isPhone;
    private SetPasswordPresenterImpl mPresenter;
    private String verify;
    private String phoneOrEmail;
    private boolean isBindAndUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_set_pwd);
        // Absent boolean extras default to false and absent strings to null; the save handler
        // checks phoneOrEmail and verify before sending anything.
        isBindAndUpdate = getIntent().getBooleanExtra("bind_and_update_pwd", false);
        isPhone = getIntent().getBooleanExtra("isPhone", false);
        phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
        verify = getIntent().getStringExtra("verify");
        mBackOff.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.pwd));
        mPresenter = new SetPasswordPresenterImpl(this);
        if(isBindAndUpdate){
            iBindPhoneOrEmailPresenter = new BindPhoneOrEmailPresenterImpl(this);
        }

        // Save starts unclickable. Each watcher gets its own field id, the shared map in which
        // both ids start as false, and the button.
        mBtnSave.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<Integer, Boolean>();
        mEditTextIsFillMap.put(mPwdTxt.getId(), false);
        mEditTextIsFillMap.put(mConfirmAgainTxt.getId(), false);
        mPwdTxt.addTextChangedListener(new CustomTextWatcher(this, mPwdTxt.getId(), mEditTextIsFillMap, mBtnSave));
        mConfirmAgainTxt.addTextChangedListener(new CustomTextWatcher(this, mConfirmAgainTxt.getId(), mEditTextIsFillMap, mBtnSave));
    }

    @OnClick({R.id.set_pwd_back, R.id.set_pwd_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_pwd_back:
                finish();
                break;
            case R.id.set_pwd_btn_save:
                     // Checks run in a fixed order: both fields non-empty, then equal, then a
                     // length of 6 to 20 inclusive, then account and code present. The && stops at
                     // the first empty field, so at most one empty-field message appears.
                     if (!EditTextUtil.judgeIsEmpty(mPwdTxt, getResources().getString(R.string.pwd_can_not_empty))
                    && !EditTextUtil.judgeIsEmpty(mConfirmAgainTxt, getResources().getString(R.string.confirm_pwd_again_can_not_empty))) {
                    if (!mPwdTxt.getText().toString().equals(mConfirmAgainTxt.getText().toString())) {
                        ToastUtil.shortShow(getResources().getString(R.string.pwd_not_same_please_rewrite));
                    } else {
                         // Length is checked on the first field only, which is already equal to
                         // the second. For example, "abc12" (5 characters) gets the length hint,
                         // and a 20-character password passes.
                         if (mPwdTxt.getText().toString().length() >= 6 && mPwdTxt.getText().toString().length() <= 20) {
                             if (!StringUtil.stringIsEmpty(phoneOrEmail)&& !StringUtil.stringIsEmpty(verify)) {
                                 // The button is disabled and loading is shown before the request.
                                 // The result callbacks undo both, which keeps a second request
                                 // from starting meanwhile.
                                 ClickUtil.clickEnable(false, this, mBtnSave);
                                 showLoading();
                                 if(isBindAndUpdate){
                                     // Only the account type, the account and the code are sent
                                     // here. The new password goes out later, from
                                     // onBindPhoneOrEmailResult, once binding succeeds.
                                     iBindPhoneOrEmailPresenter.bindPhoneOrEmail(this,this,"",isPhone ? "phone" : "email",phoneOrEmail,verify);
                                 }else{
                                     mPresenter.sendUpdatePwdRequest(this,"set_password_tag","",phoneOrEmail,verify, mPwdTxt.getText().toString(),isPhone);
                                 }
                             } else {
                                 // The message for a missing account or code depends on the
                                 // channel.
                                 if(isPhone){
                                     ToastUtil.shortShow(getResources().getString(R.string.phone_number_illegal));
                                 }else{
                                     ToastUtil.shortShow(getResources().getString(R.string.account_can_not_empty));
                                 }
                             }

                         } else {
                             ToastUtil.show(getString(R.string.pwd_length_hint));
                         }
                    }
             }
                break;
        }
    }

    @Override
    public void onResultUpdate(ResultBean resultBean) {
        // Code 1 is success. Codes 23, 7 and 29 each have their own message, and any other code is
        // turned into text by TipsUtil.
        switch (resultBean.getResultCode()) {
            case 23:
                ToastUtil.shortShow(getResources().getString(R.string.verify_code_incorrect_pleases_rewrite));
                break;
            case 7:
                ToastUtil.shortShow(getResources().getString(R.string.verycode_is_invalid));
                break;
            case 29:
                ToastUtil.shortShow(getResources().getString(R.string.phone_not_available));

                break;
            case 1:
                // In bind mode the cached user profile is updated with the newly bound phone or
                // email and saved. The refresh events then let other screens reload user info and
                // tips.
                if(isBindAndUpdate) {
                    ToastUtil.shortShow(getString(R.string.bind_success));

                    LoginSucessBean.DataBean loginSucessBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if(isPhone){
                        loginSucessBean.getAccount().getUserProfile().setPhone(phoneOrEmail);
                    }else{
                        loginSucessBean.getAccount().getUserProfile().setEmail(phoneOrEmail);
                    }
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean);
                    EventBus.getDefault().post(new RefreshUserInfo());
                    EventBus.getDefault().post(new RefreshTipsEvent());
                    // RESULT_OK is set in both branches before finish, so the launching screen
                    // sees success either way.
                    setResult(RESULT_OK);
                }else {
                    setResult(RESULT_OK);
                    ToastUtil.shortShow(getResources().getString(R.string.update_pwd_success));
                }
                finish();
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }

        // This runs after every case, including after finish, so loading is always dismissed and
        // the button re-enabled.
        dismissLoading();
        ClickUtil.clickEnable(true, SetPasswordActivity.this, mBtnSave);
    }

    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        switch (resultBean.getResultCode()) {
            case 1:
                // After a successful bind, the update is sent with the same account and code and
                // the current password text. Loading stays up and the button stays disabled until
                // onResultUpdate.
                mPresenter.sendUpdatePwdRequest(this,"set_password_tag","",phoneOrEmail,verify, mPwdTxt.getText().toString(),isPhone);
                break;
            // Code 2 gets its own message. Like any other failure, it ends the chain here and
            // restores the loading state and the button.
            case 2:
                dismissLoading();
                ClickUtil.clickEnable(true, this, mBtnSave);
                ToastUtil.shortShow(getString(R.string.user_name_has_bind));
                break;
            default:
                dismissLoading();
                ClickUtil.clickEnable(true, this, mBtnSave);
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }
}
