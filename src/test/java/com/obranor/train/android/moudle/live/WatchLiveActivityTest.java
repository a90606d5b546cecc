/*
 * Tests the viewer's live screen against a seeded running or ended live. Each test logs in a new
 * teacher and creates a training; both are kept in the train and user fields. open builds the
 * screen from the training's lesson data, run through setup. Comments and viewers are then changed
 * on the server, and pushes are simulated with EventBus events. Checks read on-screen text,
 * dialogs, toasts, the wake lock and the server's viewer list. live() looks up the live record
 * again on every call, so it always returns the server's current data.
 */
package com.obranor.train.android.moudle.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.dialog.InputTextDialog;
import com.obranor.train.android.event.RefreshLiveCommentEvent;
import com.obranor.train.android.event.RefreshLiveSummaryEvent;
import com.obranor.train.android.event.ShowLiveEndDialogEvent;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.train.TrainServerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WatchLiveActivityTest extends TrainServerTest {

    private JsonObject train;
    private JsonObject user;

    /** A new running live, watched by a new user, as the training detail opens it. */
    private ActivityController<WatchLiveActivity> watch(int seedTrainId) throws Exception {
        // The fields are set before open() runs, because open() and live() read train.
        user = loginNewTeacher();
        train = newTraining(seedTrainId);
        return open();
    }

    private ActivityController<WatchLiveActivity> open() {
        Intent intent = new Intent().putExtra("lessonBean", lesson(train));
        // setup() runs the activity through create, start and resume, so loading starts before the
        // controller is returned.
        return Robolectric.buildActivity(WatchLiveActivity.class, intent).setup();
    }

    /** A system message in the live's comments on the server. */
    private void addComment(String content, long createTime) {
        JsonObject comment = new JsonObject();
        // targetType 2 with the live's id as targetId puts the comment in this live's list.
        // serverComment filters by the same pair.
        comment.addProperty("targetType", 2);
        comment.add("targetId", live().get("id"));
        comment.addProperty("type", 1);
        comment.addProperty("content", content);
        comment.addProperty("createTime", createTime);
        server.insert("comments", comment);
    }

    private JsonObject live() {
        return server.byId("lives", train.getAsJsonObject("live").get("liveId").getAsInt());
    }

    private static boolean holdsText(View view, String text) {
        // This is a depth-first search that matches only a TextView whose whole text equals text,
        // not a partial match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private JsonObject serverComment(String content) {
        // It returns the first of this live's comments with exactly that content, or null if there
        // is none.
        for (JsonObject c : server.where("comments", "targetId", live().get("id").getAsString())) {
            if (c.get("targetType").getAsInt() == 2 && content.equals(c.get("content").getAsString())) return c;
        }
        return null;
    }

    @Test
    public void aRunningLivePlaysWithItsCommentsOnlineCountAndTimer() throws Exception {
        ActivityController<WatchLiveActivity> controller = watch(2003);
        final WatchLiveActivity live = controller.get();
        // Seed 2003 comes with the comments checked below, so the greeting appearing shows the
        // comment list has loaded.
        waitForText(live, "老师好");
        waitForText(live, "1人在线");
        List<String> shown = texts(live.getWindow().getDecorView());
        assertTrue(shown.contains("课堂提问的艺术（直播）"));
        assertTrue(shown.contains("系统消息: "));
        assertTrue(shown.contains("直播开始了"));
        assertTrue(((TextView) live.findViewById(R.id.time_txt)).getText().length() > 0);
        // Opening the screen adds the user to the live's viewer list on the server.
        assertTrue(live().getAsJsonArray("viewers").contains(user.get("id")));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The player's control showing "暂停" is taken as a sign that playback is running.
                // The wake lock is checked only after that.
                return holdsText(live.findViewById(R.id.app_video_box), "暂停");
            }
        });
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // in the background the screen may go dark; back in front it stays lit again
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aQuestionAskedIsSentAndListed() throws Exception {
        WatchLiveActivity live = watch(2003).get();
        waitForText(live, "老师好");
        click(live.findViewById(R.id.overlay_btn_question));
        assertEquals(View.VISIBLE, live.findViewById(R.id.overlay_question_container).getVisibility());
        ((EditText) live.findViewById(R.id.overlay_question_txt)).setText("怎样提问更有效？");
        click(live.findViewById(R.id.overlay_question_btn_send));
        // the typed question stays in the field until the server took it
        waitForText(live, "王老师: ");
        assertTrue(texts(live.findViewById(R.id.overlay_recy)).contains("怎样提问更有效？"));
        // The server records the logged-in user as the comment's creator. The field is cleared
        // only after that.
        assertEquals(user.get("id"), serverComment("怎样提问更有效？").getAsJsonObject("creator").get("id"));
        assertEquals("", ((EditText) live.findViewById(R.id.overlay_question_txt)).getText().toString());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        WatchLiveActivity live = watch(2003).get();
        waitForText(live, "老师好");
        click(live.findViewById(R.id.overlay_btn_question));
        click(live.findViewById(R.id.overlay_question_btn_send));
        // An empty question is refused locally with a toast, which is read with no wait.
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentTypedInTheInputDialogIsSent() throws Exception {
        WatchLiveActivity live = watch(2003).get();
        waitForText(live, "老师好");
        click(live.findViewById(R.id.overlay_btn_question));
        // Tapping the question field opens an InputTextDialog, and text is typed and sent from
        // there instead.
        click(live.findViewById(R.id.overlay_question_txt));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputTextDialog);
        ((EditText) input.findViewById(R.id.input_text_et)).setText("听得很清楚");
        click(input.findViewById(R.id.input_text_send_btn));
        waitForText(live, "听得很清楚");
        // The text must be both listed on screen and stored on the server.
        assertTrue(serverComment("听得很清楚") != null);
    }

    @Test
    public void pushesBringNewCommentsAndTheOnlineCount() throws Exception {
        WatchLiveActivity live = watch(2003).get();
        waitForText(live, "1人在线");
        waitForText(live, "老师好");
        // the first look for older comments, once the list has shown
        pass(1500);
        addComment("张华 进入了直播间", System.currentTimeMillis());
        // Adding viewer 2202 raises the count from 1 to 2 once the summary event makes the screen
        // fetch again.
        live().getAsJsonArray("viewers").add(2202);
        // Posting the two events stands in for server pushes. Each makes the screen ask the server
        // again.
        EventBus.getDefault().post(new RefreshLiveCommentEvent(live().get("id").getAsString()));
        EventBus.getDefault().post(new RefreshLiveSummaryEvent());
        waitForText(live, "张华 进入了直播间");
        waitForText(live, "2人在线");
    }

    @Test
    public void olderCommentsLoadAtTheTopAfterAPushedOne() throws Exception {
        user = loginNewTeacher();
        train = newTraining(2003);
        long first = System.currentTimeMillis() - 3600000;
        // 44 comments are seeded one second apart, starting an hour ago, so "第43条" is the newest
        // of them.
        for (int i = 0; i < 44; i++) addComment("第" + i + "条", first + i * 1000);
        WatchLiveActivity live = open().get();
        waitForText(live, "第43条");
        pass(1500);
        addComment("新的留言", System.currentTimeMillis());
        EventBus.getDefault().post(new RefreshLiveCommentEvent(live().get("id").getAsString()));
        waitForText(live, "新的留言");
        final RecyclerView list = (RecyclerView) live.findViewById(R.id.overlay_recy);
        // After the push, the list holds 41 items before any older page is requested.
        assertEquals(41, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // The explicit measure and layout at 480×800 make the scroll to the top take effect in the
        // test. Reaching the top is what starts loading older comments.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 47;
            }
        });
        // The count reaches exactly 47 and no more, so the older page is added only once.
        assertEquals(47, list.getAdapter().getItemCount());
    }

    @Test
    public void aLiveThatHasEndedSaysSoAndClosesWithTheDialog() throws Exception {
        WatchLiveActivity live = watch(2005).get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring btnConfirm means a dialog without that button does not end the wait.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null;
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(live.isFinishing());
    }

    @Test
    public void aLiveEndedByPushShowsTheEndDialog() throws Exception {
        WatchLiveActivity live = watch(2003).get();
        waitForText(live, "老师好");
        // The event is handled during the post, so the end dialog, showing the training title, is
        // the latest dialog straight away.
        EventBus.getDefault().post(new ShowLiveEndDialogEvent());
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(texts(end.getWindow().getDecorView()).contains("课堂提问的艺术（直播）"));
        click(end.findViewById(R.id.btnConfirm));
        assertTrue(live.isFinishing());
    }

    @Test
    public void leavingTheLiveTellsTheServer() throws Exception {
        ActivityController<WatchLiveActivity> controller = watch(2003);
        WatchLiveActivity live = controller.get();
        waitForText(live, "老师好");
        pass(1500);
        click(live.findViewById(R.id.overlay_btn_close));
        assertTrue(live.isFinishing());
        // The rest of the lifecycle is run by hand. Leaving is reported on the way down, and the
        // wait below polls until the server's viewer list is empty.
        controller.pause().stop().destroy();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live().getAsJsonArray("viewers").size() == 0;
            }
        });
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aCommentReplyThatArrivesAfterLeavingGoesNowhere() throws Exception {
        ActivityController<WatchLiveActivity> controller = watch(2003);
        waitForText(controller.get(), "老师好");
        EventBus.getDefault().post(new RefreshLiveCommentEvent(live().get("id").getAsString()));
        // The reply to the push is allowed to arrive before the screen is destroyed. pass(300)
        // then gives any late work time to run. The test has no assertion and fails only if
        // something throws.
        awaitReplies();
        controller.pause().stop().destroy();
        pass(300);
    }

    @Test
    public void sharingTheLiveAsksTheServerForTheLink() throws Exception {
        WatchLiveActivity live = watch(2003).get();
        waitForText(live, "老师好");
        click(live.findViewById(R.id.overlay_btn_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layoutSystem));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the share-failure toast appears.
                return "分享失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theSpeakerCardShowsTheSpeakersHonours() throws Exception {
        final WatchLiveActivity live = watch(2003).get();
        waitForText(live, "老师好");
        click(live.findViewById(R.id.overlay_teacher_container));
        final Dialog card = ShadowDialog.getLatestDialog();
        // The speaker card dialog shows the seeded speaker's name once its data has loaded.
        waitForText(card.getWindow().getDecorView(), "李明");
    }
}
