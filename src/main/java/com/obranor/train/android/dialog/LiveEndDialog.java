/*
 * Shows a closing popup for a live lesson, filling in the speaker's name, avatar, real-name badge
 * and course title from the lesson bean given at construction. The confirm button closes it.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainLessonBean;

public class LiveEndDialog extends Dialog{

	private TrainLessonBean trainLessonBean;
	private Context context;
	private TextView teacherName,btnConfirm,courseName;
	private ImageView authorView;
	private SimpleDraweeView headImg;

	/**
	 * The bean may be null. It is only stored here and is read in onCreate, so changes made to it
	 * before the dialog is first created still show up.
	 */
	public LiveEndDialog(Context context, TrainLessonBean trainLessonBean) {
		super(context);
		this.context = context;
		this.trainLessonBean = trainLessonBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_live_end);
		teacherName = findViewById(R.id.teacherNameText);
		btnConfirm = findViewById(R.id.btnConfirm);
		courseName = findViewById(R.id.course_name);
		authorView = findViewById(R.id.authorIcon);
		headImg = findViewById(R.id.head_img);
		// If the bean is null, or any one value in it is null, that view keeps whatever the layout
		// defines.
		if (trainLessonBean != null) {
			if (trainLessonBean.getSpeakerUserProfileName() != null) {
				teacherName.setText(trainLessonBean.getSpeakerUserProfileName());
			}
			if (trainLessonBean.getSpeakerUserProfileAvatarUrl() != null) {
				headImg.setImageURI(trainLessonBean.getSpeakerUserProfileAvatarUrl());
			}

			// GONE rather than INVISIBLE, so a hidden badge takes up no space in the layout.
			authorView.setVisibility(trainLessonBean.isSpeakerRealName() ? View.VISIBLE : View.GONE);

			if (trainLessonBean.getTitle() != null) {
				courseName.setText(trainLessonBean.getTitle());
			}
		}

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
