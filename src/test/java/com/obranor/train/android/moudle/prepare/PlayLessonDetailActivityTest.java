/*
 * Exercises the lesson player screen against the test server. It covers resuming a video at a
 * saved moment, moving between parts, VIP gating and its lifting, and writing a note with a
 * captured frame. It also covers the synopsis dialog, saving watch progress on pause, and lessons
 * with no videos or an unknown video id. The screen is started either with a resume Intent or with
 * the Intent the prepare tab builds through openFromTab. Lesson, part and note data arrive
 * asynchronously, so checks wait through shows, and the "暂停" control being visible is taken as the
 * sign that playback has started.
 */
package com.obranor.train.android.moudle.prepare;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.prepare.adapter.LessonPartListAdapter;
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.prepare.ui.NoteDetailActivity;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.vip.ui.BuyVipActivity;
import com.dou361.ijkplayer.widget.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayLessonDetailActivityTest extends PrepareTest {

    /**
     * Builds the same extras the note detail and the tab's continue link send: the video id as a
     * string and the moment in ms.
     */
    private static Intent resume(String videoId, int progress) {
        return new Intent().putExtra("VideoId", videoId).putExtra("VideoProgress", progress);
    }

    /** Waits until the screen shows all these texts. */
    private static void shows(final Activity screen, final String... shown) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the tree out first so list rows exist. containsAll ignores the order of the
                // texts.
                return texts(layout(screen.getWindow().getDecorView())).containsAll(Arrays.asList(shown));
            }
        });
    }

    private static int playingPart(Activity screen) {
        // The parts list's adapter tracks which part plays, by zero-based index in lesson order.
        RecyclerView parts = screen.getWindow().getDecorView().findViewById(R.id.lesson_number_part_list);
        return ((LessonPartListAdapter) parts.getAdapter()).getPlayingIndex();
    }

    /** Opens the note dialog on the player and waits until its frame is in. */
    private static Dialog writeNote(Activity play) throws Exception {
        play.findViewById(R.id.write_note_btn).performClick();
        final Dialog write = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The note dialog hides its progress view once the video frame has been taken, so
                // the returned dialog is ready to save.
                return write.findViewById(R.id.note_progress).getVisibility() == View.GONE;
            }
        });
        return write;
    }

    @Test
    public void resumingPlaysThePartAndListsItsNotes() throws Exception {
        JsonObject user = loginNewTeacher();
        // A second user with a profile name, so the label on that user's shared note reads
        // "李老师共享".
        JsonObject other = server.createUser("13700001111", null, "abc123");
        other.getAsJsonObject("userProfile").addProperty("name", "李老师");
        addNote(user, 3202, "精读", "我的笔记内容", false, null);
        addNote(other, 3202, "精读", "别人的分享", true, null);
        // Of these three notes on 3202 the screen must list two: the user's own note and the other
        // user's shared one. This gives "笔记（2）", and the unshared note stays hidden.
        addNote(other, 3202, "精读", "别人没分享的", false, null);
        PlayLessonDetailActivity play = start(PlayLessonDetailActivity.class, resume("3202", 5000));
        shows(play, "我的笔记内容", "暂停");
        assertTrue(texts(play.getWindow().getDecorView()).containsAll(Arrays.asList(
                "小学语文阅读教学", "共3节", "笔记（2）", "别人的分享", "李老师共享")));
        assertFalse(texts(play.getWindow().getDecorView()).contains("别人没分享的"));
        // Video 3202 is the second part of its lesson, hence index 1.
        assertEquals(1, playingPart(play));
        assertEquals(View.VISIBLE, play.findViewById(R.id.write_note_btn).getVisibility());
        // the loading dialog closes with an animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The share label opens that teacher's page with the author's id as a string.
        click(play.getWindow().getDecorView(), "李老师共享");
        Intent teacher = nextStarted(play);
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(other.get("id").getAsString(), teacher.getStringExtra("teacherId"));

        click(play.getWindow().getDecorView(), "我的笔记内容");
        Intent detail = nextStarted(play);
        assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("我的笔记内容", ((NoteBean) detail.getSerializableExtra("notebean")).getContent());
        // Opened from the player, the detail gets can_play false, since the video is already
        // playing here.
        assertFalse(detail.getBooleanExtra("can_play", true));
        // The detail's RESULT_OK removes the note from the player's list and lowers the count to
        // 1, with no wait.
        shadowOf(play).receiveResult(detail, Activity.RESULT_OK, null);
        assertFalse(texts(layout(play.getWindow().getDecorView())).contains("我的笔记内容"));
        assertTrue(texts(play.getWindow().getDecorView()).contains("笔记（1）"));
    }

    @Test
    public void partsPlayOnAndAPartNeedingVipIsGated() throws Exception {
        loginNewTeacher();
        // Opened fresh from the tab, this lesson has no watch record here and starts at its first
        // part.
        PlayLessonDetailActivity play = start(PlayLessonDetailActivity.class, openFromTab("小学语文阅读教学"));
        shows(play, "第一节 导入", "暂停");
        assertEquals(0, playingPart(play));

        // The part callbacks are called directly. Next moves the playing index from 0 to 1.
        play.onPlayNextVideo();
        assertEquals(1, playingPart(play));
        shows(play, "暂停");
        // The check-next callback shows the notice that the next part is about to play.
        play.onCheckNextVideo();
        shows(play, "即将播放下一节");

        // In this seed the third part needs VIP. Choosing it shows the gate, hides the note button
        // and shows no pause control.
        click(play.getWindow().getDecorView(), "第三节 拓展");
        assertEquals(2, playingPart(play));
        assertEquals(View.VISIBLE, play.findViewById(R.id.buy_vip_tips_view).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.write_note_btn).getVisibility());
        assertFalse(texts(play.getWindow().getDecorView()).contains("暂停"));
        // Closing the gate's tips view finishes the whole screen.
        play.findViewById(R.id.close_note_tips_view).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void buyingVipOpensTheGatedPart() throws Exception {
        JsonObject user = loginNewTeacher();
        ActivityController<PlayLessonDetailActivity> controller =
                Robolectric.buildActivity(PlayLessonDetailActivity.class, openFromTab("趣味数学课堂")).setup();
        PlayLessonDetailActivity play = controller.get();
        // This lesson's first part is gated for a new teacher, so the gate text shows and nothing
        // plays.
        shows(play, "第一节 数的认识", "该视频需要开通VIP后观看");
        assertFalse(texts(play.getWindow().getDecorView()).contains("暂停"));

        click(play.getWindow().getDecorView(), "开通VIP");
        assertEquals(BuyVipActivity.class.getName(), nextStarted(play).getComponent().getClassName());
        // giveVip adds the VIP on the server and stores a fresh login. The screen is expected to
        // check VIP again when it resumes, and then start playing.
        giveVip(user, 1);
        controller.pause().resume();
        shows(play, "暂停");
        assertEquals(View.GONE, play.findViewById(R.id.buy_vip_tips_view).getVisibility());
    }

    @Test
    public void aNoteWrittenOnThePlayerKeepsTheFrameAndMoment() throws Exception {
        JsonObject user = loginNewTeacher();
        // The captured frame is written to external storage, so the permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayLessonDetailActivity play = start(PlayLessonDetailActivity.class, resume("3201", 3000));
        shows(play, "第一节 导入", "暂停");
        Dialog write = writeNote(play);
        ((EditText) write.findViewById(R.id.note_content_edit)).setText("这里要停顿");
        write.findViewById(R.id.note_save_btn).performClick();
        shows(play, "这里要停顿");

        JsonObject note = server.where("notes", "userId", user.get("id").getAsString()).get(0);
        assertEquals("3201", note.get("videoId").getAsString());
        // The note title joins the lesson name and the part name with a space.
        assertEquals("小学语文阅读教学 第一节 导入", note.get("title").getAsString());
        // Playback started at 3000 ms and may have moved on, so only a lower bound is checked.
        assertTrue(note.get("videoTime").getAsInt() >= 3000);
        // A note written on the player is saved as shared.
        assertTrue(note.get("share").getAsBoolean());
        // The frame is uploaded as the note's cover under a "note/" key, and the stored object
        // must not be empty.
        assertTrue(note.get("coverObjectKey").getAsString().startsWith("note/"));
        assertTrue(server.object(note.get("coverObjectKey").getAsString()).length > 0);
    }

    @Test
    public void aNoteAfterAPartChangeGetsTheFrameOfThatPart() throws Exception {
        loginNewTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String second = server.baseUrl() + "/video/3202.mp4";
        // The metadata shadow only answers for sources registered with it, so the second part's
        // URL is given a 60000 ms length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(second, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        PlayLessonDetailActivity play = start(PlayLessonDetailActivity.class, resume("3201", 0));
        shows(play, "第一节 导入", "暂停");
        click(play.getWindow().getDecorView(), "第二节 精读");
        shows(play, "暂停");
        // the frame is taken from the video once its length is known
        Field field = PlayLessonDetailActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        final PlayerView player = (PlayerView) field.get(play);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getDuration() > 0;
            }
        });
        // Pausing fixes the position. The frame is registered at that position in microseconds, ms
        // × 1000, the unit that MediaMetadataRetriever frame lookups take.
        click(play.getWindow().getDecorView(), "暂停");
        ShadowMediaMetadataRetriever.addFrame(second, new HashMap<String, String>(), player.getCurrentPosition() * 1000L,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // writeNote returns only when the progress view hides, so this passes only if the frame of
        // part two's URL is taken after the part change.
        writeNote(play);
    }

    @Test
    public void theSynopsisIsThatOfThePartChosen() throws Exception {
        loginNewTeacher();
        PlayLessonDetailActivity play = start(PlayLessonDetailActivity.class, resume("3201", 0));
        shows(play, "第一节 导入", "暂停");
        click(play.getWindow().getDecorView(), "简介");
        // The first synopsis is dismissed so that the dialog read later is the one for the third
        // part.
        ShadowDialog.getLatestDialog().dismiss();
        click(play.getWindow().getDecorView(), "第三节 拓展");
        click(play.getWindow().getDecorView(), "简介");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("课外阅读的延伸活动。"));
    }

    @Test
    public void watchProgressIsKeptAndTheSynopsisShown() throws Exception {
        final JsonObject user = loginNewTeacher();
        ActivityController<PlayLessonDetailActivity> controller =
                Robolectric.buildActivity(PlayLessonDetailActivity.class, resume("3201", 7000)).setup();
        PlayLessonDetailActivity play = controller.get();
        shows(play, "第一节 导入", "暂停");
        click(play.getWindow().getDecorView(), "简介");
        // The synopsis dialog shows the text of the part now playing.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("如何用问题引出课文。"));

        // Pausing is expected to send the watch progress. The wait ends when the server's row for
        // 3201 holds at least the 7000 ms the screen resumed from.
        controller.pause();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return watched(user, 3201) != null && watched(user, 3201).get("videoTime").getAsInt() >= 7000;
            }
        });
    }

    @Test
    public void aLessonWithoutVideosOrAnUnknownVideoSaysSo() throws Exception {
        loginNewTeacher();
        PlayLessonDetailActivity empty = start(PlayLessonDetailActivity.class, openFromTab("幼儿园游戏活动设计"));
        shows(empty, "暂无视频");
        // With no videos the player view is hidden and only the empty text is shown.
        assertEquals(View.GONE, empty.findViewById(R.id.player_view).getVisibility());

        // An id the server does not know ends in the parameter-error toast.
        start(PlayLessonDetailActivity.class, resume("999", 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "参数错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
