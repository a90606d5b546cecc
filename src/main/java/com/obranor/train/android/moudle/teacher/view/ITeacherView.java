/*
 * Callback contract through which the teacher presenter hands results to a screen: an honour list,
 * one teacher's honours, and that teacher's user records with their schools.
 */
package com.obranor.train.android.moudle.teacher.view;

import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;

/**
 * 讲师动作接口
 */

public interface ITeacherView {

    void onHonourListResult(HonourListBean resultBean);

    void onTeacherHonour(SpeakerHonourBean resultBean);

    void onTeacherListResult(TeacherUserBean resultBean);
}
