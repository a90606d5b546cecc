/*
 * Lets the user type feedback and submit it through FeedBackPresenterImpl. A text watcher shows
 * the subtitle action only while the trimmed text is non-empty, and clicks go to onViewClicked by
 * view id. The presenter's result comes back in onFeedback, which thanks the user and closes the
 * screen on result code 1, or shows a toast for any other code.
 */
package com.obranor.train.android.moudle.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.settings.presenter.FeedBackPresenterImpl;
import com.obranor.train.android.moudle.settings.presenter.IFeedBackPresenter;
import com.obranor.train.android.moudle.settings.view.IFeedBackView;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

public class FeedBackActivity extends BaseActivity implements IFeedBackView {

    @Bind(R.id.master_btnBack)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.feedbackContent_et)
    EditText mFeedbackContentEt;
    @Bind(R.id.master_subtitle)
    TextView mMasterSubtitle;
    private IFeedBackPresenter iFeedBackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.feedback));
        mMasterSubtitle.setText(getString(R.string.submit));
        // The presenter is built once here, with this activity as its view, and must exist before
        // any click reaches onViewClicked.
        iFeedBackPresenter = new FeedBackPresenterImpl(this);
        mFeedbackContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Because the text is trimmed, text made only of spaces counts as empty: three
                    // spaces hide the subtitle just as an empty box does.
                    String content = s.toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        mMasterSubtitle.setVisibility(View.GONE);
                    } else {
                        mMasterSubtitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.master_btnBack, R.id.master_subtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                // The text is trimmed again at submit, so leading and trailing spaces never reach
                // the request.
                String content = mFeedbackContentEt.getText().toString().trim();
                iFeedBackPresenter.commonFeedback(this, this, "", content);
                break;
        }
    }

    @Override
    public void onFeedback(ResultBean resultBean) {
        // A null result is ignored with no message, and the screen stays open.
        if (resultBean != null) {
            // Code 1 counts as success. Any other code is turned into a message by TipsUtil, and
            // the screen stays open.
            if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.feedback_thanks));
                finish();
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }
}
