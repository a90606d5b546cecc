/*
 * Edits a single account field chosen by the caller through intent extras: a title, a field key, a
 * starting value and a join flag. A text watcher shows the confirm button only when the trimmed
 * text is non-blank and differs from the starting value. On confirm, join mode hands the text back
 * to the caller through setResult. Otherwise the account presenter sends the key and value, and
 * onUpdateBaseParam stores the returned profile, posts refresh events and closes. The key also
 * selects the keyboard type.
 */
package com.obranor.train.android.moudle.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.event.RefreshCompleteInfoEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.presenter.AccountPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.IAccountPresenter;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EditAccountinfoActivity extends BaseActivity implements IAccountView {
    /**
     * Extra names that onCreate reads; callers must put their values under these keys.
     */
    public static final String TITLE_KEY = "title";
    public static final String EDIT_KEY = "key";
    public static final String EDIT_VALUE_KEY = "value";
    public static final String IS_JOIN_KEY = "isJoin";
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView mMasterBtnUpdate;
    @Bind(R.id.account_info_edittext)
    AppCompatEditText mEditText;
    private IAccountPresenter iAccountPresenter;
    private String key;
    /**
     * The starting value, kept to tell whether the user changed anything.
     */
    private String oldData;
    /**
     * The latest changed text, untrimmed; this is what the non-join update sends.
     */
    private String data;
    private boolean isJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_edit);
        String title = getIntent().getStringExtra(TITLE_KEY);
        key = getIntent().getStringExtra(EDIT_KEY);
        data = getIntent().getStringExtra(EDIT_VALUE_KEY);
        isJoin = getIntent().getBooleanExtra(IS_JOIN_KEY, false);
        mMasterTitle.setText(title);
        // A null or empty value becomes "", so oldData is never null when the watcher compares
        // against it. A non-empty starting value shows confirm at once, so it can be resubmitted
        // unchanged.
        if (StringUtil.isEmpty(data)) {
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        oldData = data;
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.ensure));
        // Only non-join mode creates the presenter; the join branch in onViewClicked never uses
        // it.
        if (isJoin) {
            dealJoinSchool();
        } else {
            dealUserInfo();
        }
        // Only "phone", "qq", "identityCard" and "weixin" change the input; any other key keeps
        // the layout's setting.
        if ("phone".equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("qq".equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("identityCard".equals(key)) {
            // ID card input accepts digits and lowercase letters
            mEditText.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // Index 0–9 hold '0'+i, giving '0' to '9'; index 10–35 hold 'a'+i-10, so i=10
                    // gives 'a' and i=35 gives 'z'.
                    char[] data = new char[36];
                    for (int i = 0; i <= 9; ++i) {
                        data[i] = (char) ('0'+i);
                    }
                    for (int i = 10; i < data.length; ++i) {
                        data[i] = (char) ('a'+i-10);
                    }
                    return data;
                }

                @Override
                public int getInputType() {
                    // The keyboard shown is a text one, while getAcceptedChars still filters out
                    // every other character.
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }
            });
        } else if ("weixin".equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        SystemUtil.showKeyBoard(this, mEditText);
    }

    /**
     * Creates the presenter that the confirm click uses to send the update.
     */
    private void dealUserInfo() {
        mEditText.addTextChangedListener(textWatcher);
        iAccountPresenter = new AccountPresenterImpl(this);
    }

    private void dealJoinSchool() {
        mEditText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != s && !"".equals(s)) {
                String newValue = s.toString();
                // With oldData "abc", typing "abc " trims back to "abc" and hides confirm, while
                // "abd" shows it and stores "abd" in data. Blank text hides confirm but leaves
                // data at its last changed value.
                if (null != newValue && !oldData.equals(newValue.trim()) && !("".equals(newValue.trim()))) {
                    data = newValue;
                    mMasterBtnUpdate.setVisibility(View.VISIBLE);
                } else {
                    mMasterBtnUpdate.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick({R.id.master_btn_back, R.id.master_btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:

                // Returns the current text rather than data, as "" when EditTextUtil judges the
                // field empty, and closes without any request.
                if (isJoin) {
                    Intent intent = new Intent();
                    if (EditTextUtil.judgeIsEmpty(mEditText)) {
                        intent.putExtra("data", "");
                    } else {
                        intent.putExtra("data", mEditText.getText().toString());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showLoading();
                    // Sends the field key and data; the reply arrives in onUpdateBaseParam, which
                    // dismisses this loading.
                    iAccountPresenter.updateBaseInfo(this, this, "", key, data);
                }
                break;
        }
    }


    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
        // Runs the branches only for a non-null result. dismissLoading below runs in every case.
        if (resultBean != null) {
            if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.update_success));
                // Without returned data the screen stays open after the toast. With data, both
                // refresh events let the profile screens and CompleteInfoActivity reload their
                // headers.
                if (resultBean.getData() != null) {
                    LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    // The stored user info and its account are used without a null check.
                    userInfo.getAccount().setUserProfile(resultBean.getData());
                    SharedPreferenceUtil.saveUserInfo(userInfo);
                    EventBus.getDefault().post(new RefreshUserInfo());
                    EventBus.getDefault().post(new RefreshCompleteInfoEvent());
                    finish();
                }
            } else if (resultBean.getResultCode() == 44) {
                ToastUtil.shortShow(getString(R.string.invalid_token));
            } else if (resultBean.getResultCode() == 43) {
                ToastUtil.shortShow(getString(R.string.token_is_null));
            } else if (resultBean.getResultCode() == 56) {
                ToastUtil.shortShow(getString(R.string.login_other));
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }

        dismissLoading();
    }

    /**
     * Left empty: this screen sends only updateBaseInfo, so these callbacks have nothing to
     * handle.
     */
    @Override
    public void onUserInfo(LoginerBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }
}
