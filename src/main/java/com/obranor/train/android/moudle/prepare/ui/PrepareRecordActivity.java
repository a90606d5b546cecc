/*
 * Screen that sets up a back button, a title, an avatar and a name on creation and is opened
 * through actionStart; clicks from the bound views go to onViewClicked.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.ObranorUtil;

public class PrepareRecordActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView mTeacherAvatar;
    @Bind(R.id.tv_teacher_name)
    TextView mTeacherName;
    @Bind(R.id.tv_duration_text)
    TextView mDurationText;
    @Bind(R.id.tv_note_count_text)
    TextView mNoteCountText;
    @Bind(R.id.tv_train_count_text)
    TextView mTrainCountText;
    @Bind(R.id.rv_cpd_record_id)
    RecyclerView mRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_record);
        // initView uses the bound fields, so it runs only after setContentView has inflated the
        // layout.
        initView();
    }

    private void initView() {
        // Makes the back button visible, and its clicks reach onViewClicked through the binder.
        mBtnBack.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.cpd_title));
        // ObranorUtil fills the avatar and the name into these two views.
        ObranorUtil.fillAvatarName(mTeacherAvatar, mTeacherName);
    }

    /**
     * Starts the activity with a plain intent that carries no extras, so the screen needs no
     * input.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PrepareRecordActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.tv_duration_current, R.id.tv_note_duration_current, R.id.tv_train_duration_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.tv_duration_current:
                break;
            case R.id.tv_note_duration_current:
                break;
            case R.id.tv_train_duration_current:
                break;
        }
    }
}
