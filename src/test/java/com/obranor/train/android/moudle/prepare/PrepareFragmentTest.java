/*
 * Checks the prepare tab fragment, hosted in PrepareTest.Host as the main screen's pager would
 * host it. The tab shows the note count and the lessons with each lesson's last-watched part, and
 * reloads each on its own event. It links to the player, the notes list and the note writer, and
 * asks nothing of the server when offline. Notes and watch records are seeded before the tab
 * starts, because it loads while starting.
 */
package com.obranor.train.android.moudle.prepare;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.event.RefreshLessonListEvent;
import com.obranor.train.android.event.RefreshNoteCountEvent;
import com.obranor.train.android.moudle.prepare.ui.CreateNoteActivity;
import com.obranor.train.android.moudle.prepare.ui.NotesActivity;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;
import com.obranor.train.android.moudle.videos.bean.VideoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrepareFragmentTest extends PrepareTest {

    @Test
    public void theTabShowsNoteCountAndLessonsAndReloadsOnEvents() throws Exception {
        JsonObject user = loginNewTeacher();
        addNote(user, null, "一", "第一篇", false, null);
        addNote(user, null, "二", "第二篇", false, null);
        // A watch record on 3202 makes the lesson line read "上次观看至：第二节 精读".
        watch(user, 3202, 5000);
        final Host tab = prepareTab();
        // the note count comes in its own reply, which may follow the lessons'
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(((TextView) tab.findViewById(R.id.tv_note_id)).getText().toString());
            }
        });
        assertTrue(texts(tab.getWindow().getDecorView()).containsAll(Arrays.asList(
                "我的课程", "小学语文阅读教学", "共3节", "上次观看至：第二节 精读", "趣味数学课堂", "共1节")));

        // A third note and a watch record on 3201 are added after the first load. Once both events
        // are posted, the tab is expected to show 3 and the part of the record added last.
        addNote(user, null, "三", "第三篇", false, null);
        watch(user, 3201, 1000);
        EventBus.getDefault().post(new RefreshNoteCountEvent());
        EventBus.getDefault().post(new RefreshLessonListEvent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(tab.getWindow().getDecorView())).containsAll(Arrays.asList("3", "上次观看至：第一节 导入"));
            }
        });
    }

    @Test
    public void itsLinksOpenTheLessonsAndNotes() throws Exception {
        JsonObject user = loginNewTeacher();
        watch(user, 3202, 5000);
        Host tab = prepareTab();

        // The continue link resumes the watched video at the recorded 5000 ms.
        click(tab.getWindow().getDecorView(), "继续观看");
        Intent resume = nextStarted(tab);
        assertEquals(PlayLessonDetailActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("3202", resume.getStringExtra("VideoId"));
        assertEquals(5000, resume.getIntExtra("VideoProgress", 0));

        // A lesson with a watch record opens at its watched video. A lesson without one sends its
        // VideoBean and no VideoId, as the checks on 3102 show.
        click(tab.getWindow().getDecorView(), "小学语文阅读教学");
        assertEquals("3202", nextStarted(tab).getStringExtra("VideoId"));
        click(tab.getWindow().getDecorView(), "趣味数学课堂");
        Intent fresh = nextStarted(tab);
        assertNull(fresh.getStringExtra("VideoId"));
        assertEquals(3102, ((VideoBean) fresh.getSerializableExtra("VideoBean")).getId());

        click(tab.getWindow().getDecorView(), "我的笔记");
        assertEquals(NotesActivity.class.getName(), nextStarted(tab).getComponent().getClassName());
        click(tab.getWindow().getDecorView(), "写笔记");
        Intent write = nextStarted(tab);
        assertEquals(CreateNoteActivity.class.getName(), write.getComponent().getClassName());
        // From the tab the writer is told it may not close itself, unlike from the notes list.
        assertFalse(write.getBooleanExtra("canCloseThis", true));
    }

    @Test
    public void offlineTheTabAsksNothing() throws Exception {
        loginNewTeacher();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The tab is started directly rather than through prepareTab, since no lessons will ever
        // arrive to wait for.
        Host tab = start(Host.class, null);
        settle(300);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(layout(tab.getWindow().getDecorView())).contains("小学语文阅读教学"));
    }
}
