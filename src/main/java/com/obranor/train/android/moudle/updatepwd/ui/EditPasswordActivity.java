/*
 * Shows the change-password form and drives it. onCreate keeps the save button unclickable and
 * attaches a text watcher to each of the three password fields. onViewClicked checks the input and
 * hands the old and new passwords to the presenter, whose reply comes back through
 * onResetPasswordResult. A forgot-password link opens the retrieve screen for a result, and a
 * successful result from there closes this screen too.
 */
package com.obranor.train.android.moudle.updatepwd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.retrieve.ui.RetrievePwdActivity;
import com.obranor.train.android.moudle.updatepwd.presenter.IPasswordPresenter;
import com.obranor.train.android.moudle.updatepwd.presenter.PasswordPresenterImpl;
import com.obranor.train.android.moudle.updatepwd.view.IPasswordView;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

public class EditPasswordActivity extends BaseActivity implements IPasswordView{

    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.current_password_tv)
    AppCompatEditText mCurrentPasswordTv;
    @Bind(R.id.new_password_tv)
    AppCompatEditText mNewPasswordTv;
    @Bind(R.id.confirm_new_password_tv)
    AppCompatEditText mConfirmNewPasswordTv;
    @Bind(R.id.save_new_password_btn)
    TextView mSaveNewPasswordBtn;

    private IPasswordPresenter iPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.editpassword));
        // Save starts unclickable; the button is handed to each watcher below together with the
        // fill map.
        mSaveNewPasswordBtn.setClickable(false);

        iPasswordPresenter = new PasswordPresenterImpl(this);

        // One map, keyed by each field's view id and starting at false for all three, is shared by
        // the three watchers, so each can see the others' entries.
        TreeMap<Integer,Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mCurrentPasswordTv.getId(),false);
        mEditTextIsFillMap.put(mNewPasswordTv.getId(),false);
        mEditTextIsFillMap.put(mConfirmNewPasswordTv.getId(),false);

        mCurrentPasswordTv.addTextChangedListener(new CustomTextWatcher(EditPasswordActivity.this,mCurrentPasswordTv.getId(),mEditTextIsFillMap,mSaveNewPasswordBtn));

        mNewPasswordTv.addTextChangedListener(new CustomTextWatcher(EditPasswordActivity.this,mNewPasswordTv.getId(),mEditTextIsFillMap,mSaveNewPasswordBtn));

        mConfirmNewPasswordTv.addTextChangedListener(new CustomTextWatcher(EditPasswordActivity.this,mConfirmNewPasswordTv.getId(),mEditTextIsFillMap,mSaveNewPasswordBtn));
    }

    /**
     * Starts this screen from any context with no extras.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context,EditPasswordActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.master_btn_back, R.id.save_new_password_btn,R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.save_new_password_btn:
                // Each failed check ends the click with break, so later checks and the request run
                // only when all earlier ones pass.
                if (EditTextUtil.judgeIsEmpty(mCurrentPasswordTv,getResources().getString(R.string.current_password_hint))){
                    break;
                }
                if (EditTextUtil.judgeIsEmpty(mNewPasswordTv,getResources().getString(R.string.new_password))){
                    break;
                }
                // New and confirm must match exactly, character for character; "abc123" against
                // "abc124" stops here with a toast.
                if (!mNewPasswordTv.getText().toString().equals(mConfirmNewPasswordTv.getText().toString())){
                    ToastUtil.shortShow(getResources().getString(R.string.confirm_not_equal));
                    break;
                }
                if ((mCurrentPasswordTv.getText().toString()).equals(mNewPasswordTv.getText().toString())){
                    ToastUtil.shortShow(getResources().getString(R.string.old_new_password_cant_same));
                    break;
                }
                // Allowed length is 6 to 20 inclusive: "abc12" (5 characters) and any 21-character
                // value are rejected, while "abc123" (6) passes.
                if ((mNewPasswordTv.getText().toString()).length() < 6 || (mNewPasswordTv.getText().toString().length()>20)){
                    ToastUtil.show(getString(R.string.set_wrong_password));
                    break;
                }
                // The activity is passed both as the context for the base parameters and as the
                // request tag.
                iPasswordPresenter.resetPassword(EditPasswordActivity.this,EditPasswordActivity.this,"",mCurrentPasswordTv.getText().toString(),mNewPasswordTv.getText().toString());
                break;
            case R.id.tv_forget:
                // Needs stored user info with an account, otherwise the tap does nothing. The
                // phone is sent as the account, and the email replaces it when the phone is empty.
                if(SharedPreferenceUtil.getUserInfo()!=null&&((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount()!=null){
                    String account = ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getPhone();
                    if (StringUtil.isEmpty(account)){
                        account = ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getEmail();
                    }
                    Intent intent = new Intent(this, RetrievePwdActivity.class);
                    intent.putExtra("account",account);
                    // Request code 223 must stay equal to the one checked in onActivityResult, or
                    // a finished retrieval will no longer close this screen.
                    startActivityForResult(intent, 223);
                }
                break;
        }
    }

    @Override
    public void onResetPasswordResult(LoginSucessBean bean) {
        if (bean!= null){
            // Code 1 is success: the returned data, when present, replaces the saved user info
            // before the screen closes. Each other listed code shows its own message, and any
            // remaining code gets a message looked up by TipsUtil.
            switch (bean.getResultCode()){
                case 1:
                    ToastUtil.shortShow(getString(R.string.set_password_sucess));
                    if(bean.getData()!= null){
                        SharedPreferenceUtil.saveUserInfo(bean.getData());
                    }
                    finish();
                    break;
                case 2:
                    ToastUtil.shortShow(getString(R.string.set_password_error));
                    break;
                case 7:
                    ToastUtil.shortShow(getString(R.string.set_password_same));
                    break;
                case 29:
                    ToastUtil.shortShow(getString(2131296546));
                    break;
                default:
                    ToastUtil.shortShow(TipsUtil.getTipsString(bean.getResultCode()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the retrieve screen started with code 223 returns
        // RESULT_OK; other results leave it open.
        if (requestCode == 223 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
