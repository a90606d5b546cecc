/*
 * Drives the training detail screen against the test server. Each test logs in a new teacher and
 * opens the screen, either with a training bean as the lists pass it or with only an id. open and
 * settled wait until the enrol button's loading spinner is gone, so assertions see the button in
 * its final state. The tests then read the shown texts or tap a view and inspect the intent it
 * started through nextStarted. Most trainings are copies made by newTraining from the seeds, so
 * tickets and lives added in one test stay out of the others.
 */
package com.obranor.train.android.moudle.train;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.event.RefreshTrainDetailEvent;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.school.ui.TrainSchoolInfoActivity;
import com.obranor.train.android.moudle.teacher.ui.SpeakersActivity;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.train.ui.CommentActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrainDetailActivityTest extends TrainServerTest {

    /** Opens the detail as the training lists do, and waits until the enrol button is settled. */
    private static TrainDetailActivity open(JsonObject train) throws Exception {
        // The bean built by lesson() from the JSON row goes in a Bundle under trainLessonBean.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainLessonBean", lesson(train));
        intent.putExtras(bundle);
        // Returning through settled means every caller gets a screen whose control button has
        // stopped loading.
        return settled(start(TrainDetailActivity.class, intent));
    }

    /**
     * Polls through waitUntil, which also advances the main looper 50 ms a round. It fails with an
     * AssertionError if the spinner is still showing after about ten seconds.
     */
    private static TrainDetailActivity settled(final TrainDetailActivity detail) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.pb_loading_button).getVisibility() == View.GONE;
            }
        });
        return detail;
    }

    private static TextView textView(TrainDetailActivity detail, int id) {
        return (TextView) detail.findViewById(id);
    }

    @Test
    public void aFreeTrainingShowsItsDetailCommentCountAndEnrolButton() throws Exception {
        loginNewTeacher();
        // Opens seed 2001 itself rather than a copy; this test only reads from it.
        TrainDetailActivity detail = open(server.where("trains", "trainId", "2001").get(0));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("小学语文阅读教学研修"));
        assertTrue(shown.contains("2099年01月01日 00:00 - 03:00"));
        assertTrue(shown.contains("浙江省杭州市西湖区文三路100号"));
        assertTrue(shown.contains("免费"));
        assertTrue(shown.contains("3/50"));
        assertEquals("立即报名", textView(detail, R.id.control_btn).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.see_ticket_btn).getVisibility());
        // The comment count is polled rather than read at once, because it may fill in after the
        // button has settled.
        final TextView count = textView(detail, R.id.comment_count_tv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(count.getText().toString());
            }
        });
    }

    @Test
    public void aPaidTrainingShowsItsPriceOverTheStruckOriginal() throws Exception {
        loginNewTeacher();
        // The copy of seed 2002 carries a price of 200 and a struck original of 300, so both fee
        // views must show.
        TrainDetailActivity detail = open(newTraining(2002));
        assertEquals("¥ 200", textView(detail, R.id.train_fee_tv).getText().toString());
        assertEquals("¥ 300", textView(detail, R.id.train_old_fee_tv).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.train_old_fee_tv).getVisibility());
        assertEquals("宁波市", textView(detail, R.id.train_lesson_type_tv).getText().toString());
    }

    @Test
    public void pastItsEnrolEndATrainingCannotBeEnrolled() throws Exception {
        loginNewTeacher();
        TrainDetailActivity detail = open(newTraining(2004));
        TextView control = textView(detail, R.id.control_btn);
        assertEquals("报名已结束", control.getText().toString());
        // Once enrolment is over, the button also stops taking taps, not just changing its label.
        assertFalse(control.isClickable());
    }

    @Test
    public void anEnrolledUserOpensTheTicket() throws Exception {
        JsonObject train = newTraining(2001);
        // The ticket is given before the screen opens, so the first load already sees the user as
        // enrolled.
        JsonObject ticket = giveTicket(loginNewTeacher(), train);
        TrainDetailActivity detail = open(train);
        // For a ticket holder, the enrol button is hidden and see_ticket_btn takes its place.
        assertEquals(View.GONE, detail.findViewById(R.id.control_btn).getVisibility());
        click(detail.findViewById(R.id.see_ticket_btn));
        Intent next = nextStarted(detail);
        assertEquals(TicketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ticket.get("id").getAsInt(), ((TicketBaseBean) next.getSerializableExtra("ticketBean")).getId());
    }

    @Test
    public void theEnrolButtonOpensTheTicketPurchase() throws Exception {
        loginNewTeacher();
        JsonObject train = newTraining(2002);
        TrainDetailActivity detail = open(train);
        click(detail.findViewById(R.id.control_btn));
        Intent next = nextStarted(detail);
        assertEquals(BuyTicketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(train.get("trainId").getAsInt(), ((TrainLessonBean) next.getSerializableExtra("trainLessonBean")).getTrainId());
    }

    @Test
    public void anEnrolledUserEntersTheRunningLive() throws Exception {
        // Seed 2003 has a live, so newTraining gives the copy its own live, started five minutes
        // ago. That is why living_view shows and the button reads as enter-study.
        JsonObject train = newTraining(2003);
        giveTicket(loginNewTeacher(), train);
        TrainDetailActivity detail = open(train);
        TextView control = textView(detail, R.id.control_btn);
        assertEquals("进入学习", control.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.living_view).getVisibility());
        click(control);
        Intent next = nextStarted(detail);
        assertEquals(WatchLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(train.get("trainId").getAsInt(), ((TrainLessonBean) next.getSerializableExtra("lessonBean")).getTrainId());
    }

    @Test
    public void sharingAsksTheServerForTheLinkAndHandsItToTheShareService() throws Exception {
        loginNewTeacher();
        TrainDetailActivity detail = open(newTraining(2001));
        click(detail.findViewById(R.id.master_btn_img));
        // The share sheet is a dialog, so the latest one Robolectric recorded is the sheet the tap
        // opened.
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.layoutSystem));
        // The toast comes only after the server has answered the link request, so it is waited
        // for.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // the Weibo app the link goes to is not installed here
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The sheet is dismissed even when sharing fails.
        assertFalse(share.isShowing());
    }

    @Test
    public void theSpeakerSchoolPlaceAndCommentsOpenTheirScreens() throws Exception {
        loginNewTeacher();
        JsonObject train = newTraining(2001);
        TrainDetailActivity detail = open(train);

        // Each tap is followed by nextStarted, which takes that tap's intent off the queue before
        // the next tap.
        click(detail.findViewById(R.id.speaker_portrait));
        Intent next = nextStarted(detail);
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2201, ((TeacherBean) next.getSerializableExtra("speaker")).getId());

        click(detail.findViewById(R.id.speaker_view));
        next = nextStarted(detail);
        assertEquals(SpeakersActivity.class.getName(), next.getComponent().getClassName());
        // The copy keeps both speakers of seed 2001, and the speakers screen gets the whole
        // training bean.
        assertEquals(2, ((TrainLessonBean) next.getSerializableExtra("train_detail_bean")).getSpeakerList().size());

        click(detail.findViewById(R.id.school_view));
        next = nextStarted(detail);
        assertEquals(TrainSchoolInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州实验学校", ((TrainLessonBean.SchoolBean) next.getSerializableExtra("school")).getName());

        click(detail.findViewById(R.id.train_palce_view));
        next = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The place opens an implicit geo: view with the training's coordinates and its
        // URL-encoded address as the query.
        assertEquals(Uri.parse("geo:30.27,120.13?q=" + Uri.encode("浙江省杭州市西湖区文三路100号")), next.getData());

        click(detail.findViewById(R.id.comment_view));
        next = nextStarted(detail);
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(train.get("trainId").getAsInt(), ((TrainLessonBean) next.getSerializableExtra("trainLessonBean")).getTrainId());
    }

    @Test
    public void aPushAboutThisTrainingReloadsIt() throws Exception {
        loginNewTeacher();
        JsonObject train = newTraining(2001);
        TrainDetailActivity detail = open(train);
        // The title is changed on the JSON object newTraining inserted. The test expects the
        // reload that the event triggers to show this new title.
        train.addProperty("title", "小学语文阅读教学研修（改期）");
        // The event carries this training's id as a string, which matches what the screen is
        // showing.
        EventBus.getDefault().post(new RefreshTrainDetailEvent(false, train.get("trainId").getAsString()));
        waitForText(detail, "小学语文阅读教学研修（改期）");
    }

    @Test
    public void aTrainingOpenedFromANotificationLoadsByIdAndAMissingOneSaysSo() throws Exception {
        loginNewTeacher();
        // Opened by dataId alone, with no bean, so the screen must fetch the training itself
        // before the button settles.
        TrainDetailActivity detail = settled(start(TrainDetailActivity.class, new Intent().putExtra("dataId", "2004")));
        assertEquals("班主任工作经验交流", textView(detail, R.id.train_title_tv).getText().toString());
        click(detail.findViewById(R.id.finish));
        assertTrue(detail.isFinishing());

        // The test expects no training with id 1, so the screen shows an error toast instead of a
        // detail.
        start(TrainDetailActivity.class, new Intent().putExtra("dataId", "1"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "参数错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
