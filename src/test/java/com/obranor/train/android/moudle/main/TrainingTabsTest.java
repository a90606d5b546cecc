/*
 * Checks the paged training lists: the index trainings list for type 2, the live tab for type 1,
 * and TrainLessonActivity for a given type. Each test seeds trainings with addTrain, waits for a
 * first page of 20 rows, and checks what the state buttons, avatars or row bodies open. It then
 * scrolls once with the server unreachable and once with it back. The list must keep at least 20
 * rows after the failed page and then hold every training of the type up to 40. scrollToEndOffline
 * restores the train.server system property in a finally block, so later requests go to the test
 * server again.
 */
package com.obranor.train.android.moudle.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.main.ui.TrainLessonActivity;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trainings tab (offline trainings) and the live tab (live trainings): 20 a page.
 */
public class TrainingTabsTest extends MainTest {

    /**
     * Stops a scroll at the end of the list (all its rows are laid out) and waits until it holds
     * this many trainings.
     */
    private static void scrollToEnd(final RecyclerView list, final int trainings) throws Exception {
        // With every row laid out, a one-pixel scroll reaches the end of the list, which triggers
        // the next page. Three seconds of looper time let the scroll settle.
        list.smoothScrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter's data size is compared rather than getItemCount, so
                // BaseQuickAdapter's header, footer and loading rows are not counted.
                return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == trainings;
            }
        });
    }

    /**
     * Stops a scroll at the end of the list while the server can't be reached: the next page fails.
     * The list is laid out whole again afterwards.
     */
    private static void scrollToEndOffline(RecyclerView list) throws Exception {
        // The previous value is kept so it can be restored. While the property points at the local
        // address, page requests fail, as the method's contract states.
        String base = System.getProperty("train.server");
        System.setProperty("train.server", "http://127.0.0.1:9");
        try {
            list.smoothScrollBy(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The failing request is allowed to finish before the finally block restores the
            // property, so it cannot reach the test server instead.
            awaitReplies();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("train.server", base);
        }
        // After the failure the list still holds the first 20 rows. They are laid out again so the
        // next scroll starts from the end.
        waitRows(list, 20);
    }

    private static String started(MainActivity main) {
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void trainingsTabPagesOfflineTrainingsAndRoutesTheStateButton() throws Exception {
        JsonObject user = loginNewTeacher();
        // 18 plus 3 more type-2 trainings fill at least one page. If the server had no other
        // type-2 rows, all would be 21, and the final scroll expects min(21, 40) = 21.
        for (int i = 0; i < 18; i++) addTrain(2, "线下培训" + i, 2100000000000L + i, 7001);
        giveTicket(user, addTrain(2, "已报名的线下培训", 5000000000000L, 7001));
        // This row's enrollEndTime is set earlier than its startTime, and its state is expected to
        // read ended.
        addTrain(2, "报名已截止的线下培训", 5000000000001L, 7001).addProperty("enrollEndTime", 1000000000000L);
        addTrain(2, "报名中的线下培训", 5000000000002L, 7001);
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_index_course);
        int all = server.where("trains", "type", "2").size();
        waitRows(list, 20);
        assertEquals(main.getString(R.string.title_train), ((TextView) main.findViewById(R.id.master_title)).getText().toString());
        // row matches a laid-out child by its train_name text, so this training must be within the
        // laid-out first page. Its enrolled state opens the detail, not the purchase screen.
        TextView state = (TextView) row(list, "已报名的线下培训", R.id.train_state_btn);
        assertEquals("已报名", state.getText().toString());
        click(state);
        assertEquals(TrainDetailActivity.class.getName(), started(main));
        state = (TextView) row(list, "报名已截止的线下培训", R.id.train_state_btn);
        assertEquals("已结束", state.getText().toString());
        click(state);
        assertEquals(TrainDetailActivity.class.getName(), started(main));
        state = (TextView) row(list, "报名中的线下培训", R.id.train_state_btn);
        assertEquals("报名", state.getText().toString());
        click(state);
        // Only the open row's state button starts BuyTicketActivity, with the training passed as
        // trainLessonBean. Tapping the row body still opens the detail.
        Intent buy = nextStarted(main);
        assertEquals(BuyTicketActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("报名中的线下培训", ((TrainLessonBean) buy.getSerializableExtra("trainLessonBean")).getTitle());
        click(row(list, "报名中的线下培训", R.id.content_v));
        assertEquals(TrainDetailActivity.class.getName(), started(main));

        scrollToEndOffline(list);
        // At most two pages of 20 are expected, e.g. with all = 30 the list ends at 30, and with
        // all = 50 it ends at 40.
        scrollToEnd(list, Math.min(all, 40));
    }

    @Test
    public void liveTabPagesLiveTrainingsOnlyAndRoutesLiveRows() throws Exception {
        JsonObject user = loginNewTeacher();
        // Twenty live trainings plus two more take this type past one page.
        for (int i = 0; i < 20; i++) addTrain(1, "直播培训" + i, 2100000000000L + i, 7001);
        JsonObject onAir = addTrain(1, "正在直播的培训", 3000000000000L, 7003);
        JsonObject live = new JsonObject();
        live.addProperty("liveId", 77);
        onAir.add("live", live);
        // This training has a live object with a liveId and a ticket for the user. Its button is
        // expected to show the living label and open WatchLiveActivity.
        giveTicket(user, onAir);
        addTrain(1, "报名中的直播培训", 3000000000001L, 7001);
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.trainLessonList);
        int all = server.where("trains", "type", "1").size();
        waitRows(list, 20);
        TextView state = (TextView) row(list, "正在直播的培训", R.id.train_state_btn);
        assertEquals(main.getString(R.string.train_living), state.getText().toString());
        click(state);
        Intent watch = nextStarted(main);
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        // addTrain gives id and trainId the same number, so the lesson passed to the watch screen
        // carries the server id as its trainId.
        assertEquals(onAir.get("id").getAsInt(), ((TrainLessonBean) watch.getSerializableExtra("lessonBean")).getTrainId());
        click(row(list, "正在直播的培训", R.id.speaker_avatar_img));
        Intent teacher = nextStarted(main);
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        // The avatar opens the speaker page with id 7003, the speakerUserProfileId given to
        // addTrain.
        assertEquals(7003, ((TeacherBean) teacher.getSerializableExtra("speaker")).getId());
        click(row(list, "报名中的直播培训", R.id.train_state_btn));
        assertEquals(BuyTicketActivity.class.getName(), started(main));

        scrollToEndOffline(list);
        scrollToEnd(list, Math.min(all, 40));
        // Every row loaded across the pages is type 1, so paging keeps the live-only filter.
        for (Object train : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertEquals(1, ((TrainLessonBean) train).getType());
        }
    }

    @Test
    public void theLessonsScreenPagesItsTypeAndAsksAgainForAFailedPage() throws Exception {
        loginNewTeacher();
        for (int i = 0; i < 21; i++) addTrain(2, "线下课程" + i, 2200000000000L + i, 7001);
        // TRAIN_TYPE 2 selects the type-2 trainings. The 21 seeded here make sure there is a
        // second page.
        TrainLessonActivity lessons = start(TrainLessonActivity.class, new Intent().putExtra(TrainLessonActivity.TRAIN_TYPE, 2));
        RecyclerView list = (RecyclerView) lessons.findViewById(R.id.rv_training_offline_lesson);
        int all = server.where("trains", "type", "2").size();
        waitRows(list, 20);
        // The page that failed while offline is asked for again on the next scroll to the end.
        scrollToEndOffline(list);
        scrollToEnd(list, Math.min(all, 40));
        for (Object train : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertEquals(2, ((TrainLessonBean) train).getType());
        }
    }
}
