/*
 * Lets the user edit one text value passed in by intent and hands the edited text back to the
 * caller. onCreate reads a title, a key and a starting value from extras, and the key picks the
 * keyboard or the characters allowed. A TextWatcher compares each edit with the starting value and
 * shows the update button only while the text differs and is not blank. Update returns the text
 * under RETURN_KEY with RESULT_OK. Back finishes without setting any result.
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
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;

/**
 * 修改信息Activity
 */

public class EditInfoActivity extends BaseActivity {

    /**
     * Callers put TITLE_KEY, EDIT_KEY and EDIT_VALUE_KEY on the starting intent, and read the
     * edited text from the result intent under RETURN_KEY.
     */
    public static final String RETURN_KEY = "data";
    public static final String EDIT_KEY = "key";
    public static final String EDIT_VALUE_KEY = "value";
    public static final String TITLE_KEY = "title";

    @Bind(R.id.mMasterBtnBack)
    ImageView mMasterBtnBack;
    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;
    @Bind(R.id.mMasterBtnUpdate)
    TextView mMasterBtnUpdate;
    @Bind(R.id.mEditText)
    AppCompatEditText mEditText;

    /**
     * oldData is the value shown at start and is the baseline every edit is compared against. data
     * follows the latest accepted edit.
     */
    private  String oldData;
    private  String data;


    private String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);

        String title = getIntent().getStringExtra(TITLE_KEY);
        key=getIntent().getStringExtra(EDIT_KEY);
        data = getIntent().getStringExtra(EDIT_VALUE_KEY);
        mMasterTitle.setText(title);
        // A null or empty value becomes "" so that oldData is never null when afterTextChanged
        // calls oldData.equals. With no starting value the update button begins hidden; with one
        // it begins visible.
        if (StringUtil.isEmpty(data)) {
            data="";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }

        oldData = data;
        mEditText.setText(data);

        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.update_info));

        // The watcher is attached after setText at 116, so the initial text does not fire it and
        // the visibility chosen above holds until the user types.
        mEditText.addTextChangedListener(textWatcher);
        // Comparing from the literal side copes with a missing key. Keys other than these four
        // leave the layout's input settings unchanged.
        if (("phone").equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (("qq").equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (("identityCard").equals(key)) {
            mEditText.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // The 36 slots hold digits, then lowercase letters: i=0 gives '0', i=9 gives
                    // '9', i=10 gives 'a' and i=35 gives 'z'. Uppercase letters and other symbols
                    // are rejected.
                    char[] data = new char[36];
                    for (int i = 0; i <= 9; i++) {
                        data[i] = (char) ('0' + i);
                    }
                    for (int i = 10; i < 36; i++) {
                        data[i] = (char) ('a' + i - 10);
                    }
                    //允许输入的字符;(Allowed input characters;)
                    return data;
                }

                // This value sets the keyboard shown while the custom key listener is active.
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }

            });

        } else if (("weixin").equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        SystemUtil.showKeyBoard(this, mEditText);

    }

    @OnClick({R.id.mMasterBtnBack, R.id.mMasterBtnUpdate})
    public void onViewClicked(View view) {
        // Back calls finish without setResult, so the caller gets Android's default cancelled
        // result and no data.
        switch (view.getId()) {
            case R.id.mMasterBtnBack:
                finish();
                break;
            case R.id.mMasterBtnUpdate:
                Intent intent = new Intent();
                // An input that EditTextUtil.judgeIsEmpty rejects is returned as "". Any other
                // text is returned untrimmed, even though the watcher compares trimmed text.
                if (EditTextUtil.judgeIsEmpty(mEditText)) {
                    intent.putExtra(RETURN_KEY, "");
                } else {
                    intent.putExtra(RETURN_KEY, mEditText.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * The field initialiser runs before onCreate, so the watcher already exists when it is
     * attached at 121.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null && !"".equals(editable)) {
                String newData = editable.toString();
                // The button shows only when the trimmed text is not blank and differs from
                // oldData. For example, with oldData "abc", typing "abcd" shows it, while "abc "
                // (trims to "abc") or a cleared field hides it. Only a shown case updates data.
                if (newData != null && !oldData.equals(newData.trim()) && !"".equals(newData.trim())) {
                    data=newData;
                    mMasterBtnUpdate.setVisibility(View.VISIBLE);


                } else {
                    mMasterBtnUpdate.setVisibility(View.GONE);
                }
            }
        }
    };
}
