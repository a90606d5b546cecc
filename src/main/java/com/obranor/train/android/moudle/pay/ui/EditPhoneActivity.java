/*
 * Lets the user edit a phone number passed in under DATA_KEY and returns the edited number to the
 * caller as an activity result. onCreate fills the field and sets phone input. After that, the
 * text watcher hides the complete button while the trimmed text is blank or equal to the starting
 * value, and shows it otherwise. Tapping complete checks the text with StringUtil.isPhone. On
 * success it puts the text under DATA_KEY with RESULT_OK and finishes. On failure it shows a toast
 * and stays open. Back finishes without setting a result.
 */
package com.obranor.train.android.moudle.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.ToastUtil;

/**
 * 手机号填写
 */

public class EditPhoneActivity extends BaseActivity {

    public static final String DATA_KEY = "data";
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView mMasterBtnUpdate;
    @Bind(R.id.edit_text)
    AppCompatEditText mEditText;
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    private String data;
    private String oldData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the edit-name layout. Only the title, input type and button text change here.
        setContentView(R.layout.activity_edit_name_layout);
        Intent intent = getIntent();
        data = intent.getStringExtra(DATA_KEY);
        mMasterTitle.setText(getString(R.string.information_phone));
        // A missing extra becomes an empty string, so oldData.equals in the watcher never meets
        // null.
        if (StringUtil.isEmpty(data)) {
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        // oldData keeps the starting value. Editing back to it, for example changing 123 to 1234
        // and then back to 123, hides the button again.
        oldData = data;
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.btn_complete));
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The watcher is added after setText, so the initial fill does not fire it. When data is
        // non-empty, the button stays visible from onCreate until the first edit.
        mEditText.addTextChangedListener(textWatcher);
        SystemUtil.showKeyBoard(this, mEditText);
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
            if (s != null && !"".equals(s)) {
                String newValue = s.toString();
                // Both checks compare trimmed text, but data stores the untrimmed text. Text that
                // is only spaces counts as blank.
                if (newValue == null || oldData.equals(newValue.trim()) || "".equals(newValue.trim())) {
                    mMasterBtnUpdate.setVisibility(View.GONE);
                } else {
                    data = newValue;
                    mMasterBtnUpdate.setVisibility(View.VISIBLE);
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
                // The untrimmed text from the field is what is checked and returned, not the data
                // field.
                if (!StringUtil.isPhone(mEditText.getText().toString())) {
                    ToastUtil.shortShow(getString(R.string.msg_mobile_wrong));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(DATA_KEY, mEditText.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
