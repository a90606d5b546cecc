/*
 * Shows a training lesson's speakers as a vertical list. Callers start it through actionStart,
 * which stores the lesson in the intent under TRAIN_DETAIL_KEY. onCreate reads the lesson back,
 * copies its speakers into a new list and attaches an adapter over that list. The back button
 * finishes the screen.
 */
package com.obranor.train.android.moudle.teacher.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.teacher.adapter.SpeakerListAdapter;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * 讲师列表界面
 */

public class SpeakersActivity extends BaseActivity {

    public static final String TRAIN_DETAIL_KEY = "train_detail_bean";
    @Bind(R.id.mSpeakerList)
    RecyclerView mSpeakerList;
    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;

    private TrainLessonBean trainLessonBean;

    private SpeakerListAdapter speakerListAdapter;
    private ArrayList<TeacherBean> speakerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers);

        // The title is set before the lesson check, so it shows even when no lesson was passed.
        mMasterTitle.setText(getString(R.string.teacher_information));
        trainLessonBean = (TrainLessonBean) getIntent().getSerializableExtra(TRAIN_DETAIL_KEY);
        // With no lesson in the intent, the list gets no adapter and stays empty.
        if (trainLessonBean != null) {
            // The adapter holds its own list rather than the lesson's, and a null speaker list
            // leaves that list empty.
            speakerList = new ArrayList<TeacherBean>();
            if (trainLessonBean.getSpeakerList() != null)
                speakerList.addAll(trainLessonBean.getSpeakerList());
            speakerListAdapter = new SpeakerListAdapter(this, R.layout.item_speaker_layout, speakerList);
            mSpeakerList.setAdapter(speakerListAdapter);
            mSpeakerList.setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));
        }
    }

    public static void actionStart(Context context, TrainLessonBean trainLessonBean) {
        Intent intent = new Intent(context, SpeakersActivity.class);
        Bundle mBundle = new Bundle();
        // The lesson travels as a Serializable, so everything it references must serialize too.
        // The key must match the one onCreate reads.
        mBundle.putSerializable(TRAIN_DETAIL_KEY, trainLessonBean);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }


    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }
}
