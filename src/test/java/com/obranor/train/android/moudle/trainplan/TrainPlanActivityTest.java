/*
 * Tests the signed-in user's plan list and the all-plans list. plans() logs in a new teacher and
 * adds five trainings. Two are offline ones the user holds tickets to, one later and one earlier
 * in time. One is a live whose last addTrain argument is the user's id. The fifth belongs to
 * another id. Tests wait for the list to hold the expected number of rows, then check titles and
 * order, whether the show-all link shows, and which screen or menu a row tap opens.
 */
package com.obranor.train.android.moudle.trainplan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.live.ui.LiveCameraActivity;
import com.obranor.train.android.moudle.main.MainTest;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.moudle.trainplan.ui.TrainAllPlanActivity;
import com.obranor.train.android.moudle.trainplan.ui.TrainPlanActivity;
import com.obranor.train.android.utils.LiveUtil;
import com.obranor.train.android.utils.TipsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrainPlanActivityTest extends MainTest {

    /**
     * Filled by plans(), which each test that needs them calls first.
     */
    private JsonObject user, offline, ended, myLive;

    /** A user with a ticket to a coming and to an ended offline training, who speaks at a live one. */
    private void plans() {
        user = loginNewTeacher();
        // The time arguments put the offline training before the live one; the list shows them in
        // that order.
        offline = addTrain(2, "我报名的线下培训", 2100000000000L, 7001);
        giveTicket(user, offline);
        // The only time before the current clock, so this one is expected only in the all-plans
        // list.
        ended = addTrain(2, "我参加过的培训", 1600000000000L, 7001);
        giveTicket(user, ended);
        myLive = addTrain(1, "我主讲的直播", 2110000000000L, user.get("id").getAsInt());
        // Taken from another id and holds no ticket, so neither list counts it.
        addTrain(2, "别人的培训", 2105000000000L, 7001);
    }

    /**
     * waitRows blocks until the list holds the given count of rows, so a returned list is filled.
     */
    private static RecyclerView list(TrainPlanActivity activity, int rows) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.train_plan_recy);
        waitRows(list, rows);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) row(list, row, R.id.tv_train_plan_title)).getText().toString();
    }

    @Test
    public void myComingTrainingsOpenTheirDetail() throws Exception {
        plans();
        TrainPlanActivity activity = start(TrainPlanActivity.class, null);
        // Only the coming ticketed training and the user's own live appear; the ended one and the
        // other id's training are left out.
        RecyclerView list = list(activity, 2);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("我报名的线下培训", title(list, 0));
        assertEquals("我主讲的直播", title(list, 1));
        // The show-all link is hidden on the first row; the later test finds it on the last row.
        assertEquals(View.GONE, row(list, 0, R.id.rela_item_train_plan_all).getVisibility());
        click(row(list, 0, R.id.rela_item_train_plan));
        Intent detail = nextStarted(activity);
        assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(offline.get("id").getAsInt(), ((TrainLessonBean) detail.getSerializableExtra("trainLessonBean")).getTrainId());
    }

    @Test
    public void mySpeakersMenuStartsTheLiveOrOpensTheDetail() throws Exception {
        plans();
        final TrainPlanActivity activity = start(TrainPlanActivity.class, null);
        RecyclerView list = list(activity, 2);
        // For a training the user speaks at, a tap opens a bottom menu instead of the detail.
        click(row(list, 1, R.id.rela_item_train_plan));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.my_train_look_detail), ((TextView) menu.findViewById(R.id.bottom_menu_item3)).getText().toString());
        click(menu.findViewById(R.id.bottom_menu_item3));
        assertEquals(TrainDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The row is tapped again, and the menu this opens is now the latest dialog.
        click(row(list, 1, R.id.rela_item_train_plan));
        menu = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.my_train_live_start), ((TextView) menu.findViewById(R.id.bottom_menu_item2)).getText().toString());
        click(menu.findViewById(R.id.bottom_menu_item2));
        final Intent[] camera = new Intent[1];
        // Polls nextStarted until the live start has gone through the server and the camera
        // screen's intent is queued.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                camera[0] = nextStarted(activity);
                return camera[0] != null;
            }
        });
        assertEquals(LiveCameraActivity.class.getName(), camera[0].getComponent().getClassName());
        assertEquals("我主讲的直播", camera[0].getStringExtra(LiveUtil.EXTRA_TITLE));
        assertEquals(myLive.get("id").getAsString(), camera[0].getStringExtra(LiveUtil.EXTRA_TRAIN_ID));
        // the training is on air now, under the live the server made
        assertEquals(myLive.getAsJsonObject("live").get("liveId").getAsString(), camera[0].getStringExtra(LiveUtil.EXTRA_LIVE_ID));
        // The push URL must end in /live/ followed by the live id passed in the same intent.
        assertTrue(camera[0].getStringExtra(LiveUtil.EXTRA_PUSH_URL).endsWith("/live/" + camera[0].getStringExtra(LiveUtil.EXTRA_LIVE_ID)));
    }

    @Test
    public void theLastRowOpensAllMyTrainingsWithTheEndedOnes() throws Exception {
        plans();
        TrainPlanActivity activity = start(TrainPlanActivity.class, null);
        RecyclerView list = list(activity, 2);
        click(row(list, 1, R.id.rela_item_train_plan_all));
        assertEquals(TrainAllPlanActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The all-plans screen is started directly here; the intent above only proved that the tap
        // leads to it.
        TrainAllPlanActivity all = start(TrainAllPlanActivity.class, null);
        // Three rows: the ended training first, then the two coming ones.
        list = list(all, 3);
        assertEquals(activity.getString(R.string.train_plan_all_title), ((TextView) all.findViewById(R.id.master_title)).getText().toString());
        assertEquals("我参加过的培训", title(list, 0));
        // The last row of this list hides the show-all link.
        assertEquals(View.GONE, row(list, 2, R.id.rela_item_train_plan_all).getVisibility());
    }

    @Test
    public void withoutALoginTheListSaysSo() throws Exception {
        // Started with no login at all.
        start(TrainPlanActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast must match the app's tip string for code 2.
                return TipsUtil.getTipsString(2).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
