/*
 * Tests for the speaker profile screen and a training's speakers list, using the training 2001
 * that TrainServerTest seeds. A profile can be opened from a serialized TeacherBean under
 * "speaker", or from only a teacherId. Honours arrive from the server after the screen opens, so
 * the tests wait with waitForText before reading views. The speakers list takes its data from a
 * serialized training bean and opens a profile for the tapped speaker.
 */
package com.obranor.train.android.moudle.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obranor.train.android.R;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.teacher.ui.SpeakersActivity;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.train.TrainServerTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeacherInfoActivityTest extends TrainServerTest {

    @Test
    public void aSpeakersProfileShowsTheirHonours() throws Exception {
        loginNewTeacher();
        // lesson turns the server's training row into the TrainLessonBean the screens use.
        TrainLessonBean train = lesson(server.where("trains", "trainId", "2001").get(0));
        // as the training detail builds it from the lead speaker
        TeacherBean speaker = new TeacherBean(train.getSpeakerUserProfileId(), train.isSpeakerRealName(),
                train.getSpeakerUserProfileName(), train.getSpeakerHonourTypes(), train.getSpeakerUserProfileAvatarUrl());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("speaker", speaker);
        intent.putExtras(bundle);
        TeacherInfoActivity info = start(TeacherInfoActivity.class, intent);
        // Honours load asynchronously, so the test waits for one before reading all the shown
        // texts.
        waitForText(info, "浙江省骨干教师");
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.contains("我的荣誉"));
        assertTrue(shown.contains("李明"));
        assertTrue(shown.contains("杭州市教坛新秀"));
        // The lead speaker of this training shows the authed mark.
        assertEquals(View.VISIBLE, info.findViewById(R.id.authed).getVisibility());
        click(info.findViewById(R.id.cancel));
        assertTrue(info.isFinishing());
    }

    @Test
    public void aTeacherOpenedByIdLoadsTheProfileAndHonours() throws Exception {
        loginNewTeacher();
        // Given only an id, the screen fetches both the profile and the honours itself, so both
        // the name and an honour are waited for.
        TeacherInfoActivity info = start(TeacherInfoActivity.class, new Intent().putExtra("teacherId", "2201"));
        waitForText(info, "李明");
        waitForText(info, "浙江省骨干教师");
    }

    @Test
    public void aTrainingsSpeakersAreListedAndOpenTheirProfiles() throws Exception {
        // No login is needed here, and the speaker names are read without waiting, so the list is
        // built from the serialized training bean.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("train_detail_bean", lesson(server.where("trains", "trainId", "2001").get(0)));
        intent.putExtras(bundle);
        SpeakersActivity speakers = start(SpeakersActivity.class, intent);
        List<String> shown = texts(speakers.getWindow().getDecorView());
        assertTrue(shown.contains("讲师信息"));
        assertTrue(shown.contains("李明"));
        assertTrue(shown.contains("张华"));
        RecyclerView list = (RecyclerView) speakers.findViewById(R.id.mSpeakerList);
        // The second speaker, at position 1, has the cert mark hidden. Tapping the row opens the
        // profile with that speaker's bean, id 2202.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, second.findViewById(R.id.riv_cert_view).getVisibility());
        click(second.findViewById(R.id.ll_speaker));
        Intent next = nextStarted(speakers);
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2202, ((TeacherBean) next.getSerializableExtra("speaker")).getId());
    }
}
