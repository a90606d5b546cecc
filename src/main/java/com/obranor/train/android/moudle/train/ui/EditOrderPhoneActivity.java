/*
 * Shows a phone-type text field prefilled with the string passed under DATA_KEY and returns the
 * edited text to the caller. The update button shows only while the trimmed text differs from the
 * starting value and is not blank, as judged by a TextWatcher attached after the prefill. Pressing
 * update sets RESULT_OK with the text under DATA_KEY, while back finishes without setting a
 * result.
 */
package com.obranor.train.android.moudle.train.ui;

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

import com.dou361.ijkplayer.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;

public class EditOrderPhoneActivity extends BaseActivity {
    public final static String DATA_KEY = "data";
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView mMasterBtnUpdate;
    @Bind(R.id.edit_text)
    AppCompatEditText mEditText;
    private String data;
    private String oldData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968619);
        data = getIntent().getStringExtra(DATA_KEY);
        mMasterTitle.setText(getString(2131296520));


        // A null or empty extra becomes "", so the later equals calls on oldData cannot hit null,
        // and the button starts hidden; with a non-empty value it starts visible before any edit.
        if (StringUtil.isEmpty(data)) {
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        oldData = data;
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(2131296423));
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Added after setText, so the prefill does not run the watcher.
        mEditText.addTextChangedListener(textWatcher);
        SystemUtil.showKeyBoard(this, mEditText);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || "".equals(s)) {
                return;
            }
            String newValue = s.toString();
            // Example: with oldData "123", editing to "123 " trims to "123" and hides the button,
            // while "1234" shows it and stores the untrimmed text in data.
            if (newValue == null || oldData.equals(newValue.trim()) || "".equals(newValue.trim())) {
                mMasterBtnUpdate.setVisibility(View.GONE);
            } else {
                data = newValue;
                mMasterBtnUpdate.setVisibility(View.VISIBLE);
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
                Intent intent = new Intent();
                // The result is read from the field itself, not from data.
                intent.putExtra(DATA_KEY, mEditText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
