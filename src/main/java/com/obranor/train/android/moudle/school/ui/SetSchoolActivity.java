/*
 * Takes a school search keyword and hands it to SchoolSearchResultActivity. The next button starts
 * unclickable, and a CustomTextWatcher watches the field with a map of fill flags keyed by the
 * field id. Pressing back asks for a second press within 2 seconds before the app exits; a static
 * flag records the first press, and a delayed handler message clears it.
 */
package com.obranor.train.android.moudle.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

/**
 * 设置学校的界面（PS：可搜索学校）
 */
public class SetSchoolActivity extends BaseActivity {

    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.searchTxt)
    EditText mSearchTxt;
    @Bind(R.id.btn_next)
    TextView mBtnNext;

    /**
     * Static, so it is shared by every instance of this activity. It stays true for 2000 ms after
     * a first back press.
     */
    private static boolean isExit = false;

    /**
     * Any message clears the flag. The only message sent is the delayed one from exit().
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setschool);
        masterBtnBack.setVisibility(View.GONE);
        masterTitle.setText(getString(R.string.school_serach));
        initBtnAndListener(false);
    }

    private void initBtnAndListener(boolean searchFlag) {
        // Clicks stay off until the watcher, given the fill map and the button, changes that. The
        // map starts with this field marked as searchFlag, which is false here.
        mBtnNext.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mSearchTxt.getId(), searchFlag);
        mSearchTxt.addTextChangedListener(new CustomTextWatcher(SetSchoolActivity.this, mSearchTxt.getId(), mEditTextIsFillMap, mBtnNext));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dispatch;
        // For BACK, super.onKeyDown is not called, so the default back handling is skipped and
        // only exit() runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            exit();
            dispatch = false;
        } else {
            dispatch = super.onKeyDown(keyCode, event);
        }
        return dispatch;
    }

    /**
     * Example: a press at 0 s shows the toast, and a second press at 1.5 s calls exitApp. If the
     * second press comes at 2.5 s, the flag has already been cleared, so the toast shows again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(R.string.click_again_exit));
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_school_btn_next:
                // This branch runs only when the clicked id equals set_school_btn_next. It saves
                // the typed text and passes it as the "keyword" extra, which
                // SchoolSearchResultActivity reads in onCreate.
                String keyWord = mSearchTxt.getText().toString();
                SharedPreferenceUtil.saveKeyWord(keyWord);
                Intent intent = new Intent(this, SchoolSearchResultActivity.class);
                intent.putExtra("keyword", keyWord);
                startActivity(intent);
                break;
        }
    }

}
