/*
 * Tests how the app reacts to push broadcasts. Arriving notifications and messages post refresh
 * events on the event bus. Tapped notifications start screens chosen by the action, dataType and
 * dataId in their JSON. Seen is registered on the bus around each test, and send idles the main
 * looper after every broadcast so the receiver has run before the asserts. appRuns first opens a
 * base screen for cases where the app is taken to be running, and the other cases check taps
 * without it.
 */
package com.obranor.train.android.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obranor.train.android.ServerTest;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshAuthInfo;
import com.obranor.train.android.event.RefreshCommentListEvent;
import com.obranor.train.android.event.RefreshMeEvent;
import com.obranor.train.android.event.RefreshMeVipEvent;
import com.obranor.train.android.event.RefreshTicketListEvent;
import com.obranor.train.android.event.RefreshTrainDetailEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.certification.ui.ChooseCertificationActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.news.ui.NewsDetailActivity;
import com.obranor.train.android.moudle.train.ui.CommentActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Pushes reach the app as the push service hands them over: a broadcast to the app's receiver.
 */
public class PushReceiverTest extends ServerTest {

    /** Records every event posted while a test runs. */
    public static class Seen {
        /**
         * Events are kept in posting order, so tests can compare the sequence and cast by index.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * Subscribing to Object receives events of every type posted on the default bus.
         */
        @Subscribe
        public void on(Object event) {
            // requests of screens left open by other tests may still fail
            if (!(event instanceof DisconnectEvent)) events.add(event);
        }
    }

    private final Seen seen = new Seen();
    private Application app;

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        // Registering before and unregistering after each test keeps this subscriber from
        // collecting a later test's events.
        EventBus.getDefault().register(seen);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(seen);
    }

    private void send(Intent intent) {
        // Limiting the intent to the app's package sends it only to the app's own receivers.
        // Idling the main looper then runs them before send returns.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * extraMap carries the JSON the receiver routes on, while the title and summary stay fixed.
     */
    private void notification(String extraMap) {
        send(new Intent("com.alibaba.sdk.android.push.NOTIFICATION")
                .putExtra("title", "培训").putExtra("summary", "新消息").putExtra("extraMap", extraMap));
    }

    private void tap(String extraMap) {
        send(new Intent("com.alibaba.sdk.android.push.NOTIFICATION_OPENED")
                .putExtra("title", "培训").putExtra("summary", "新消息").putExtra("extraMap", extraMap));
    }

    /**
     * A message carries its JSON, or plain text, in "content" rather than in extraMap.
     */
    private void message(String content) {
        send(new Intent("com.alibaba.sdk.android.push.MESSAGE")
                .putExtra("messageId", "m1").putExtra("title", "").putExtra("content", content));
    }

    /** A screen of the app is open. */
    private void appRuns() {
        Robolectric.buildActivity(BaseActivity.class).setup();
    }

    /**
     * Each call pops the most recently started intent recorded on the application, or returns null
     * once none are left.
     */
    private Intent nextScreen() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private List<Class<?>> seenTypes() {
        List<Class<?>> types = new ArrayList<>();
        for (Object event : seen.events) types.add(event.getClass());
        return types;
    }

    @Test
    public void arrivingNotificationsRefreshWhatTheyConcern() {
        // This notification's dataId must reach the comment-list event unchanged.
        notification("{\"action\":\"4\",\"dataType\":\"6\",\"dataId\":\"21\"}");
        assertEquals("21", ((RefreshCommentListEvent) seen.events.get(0)).dataId);
        notification("{\"action\":\"12\"}");
        notification("{\"action\":\"6\"}");
        notification("{\"action\":\"8\",\"dataType\":\"6\"}");
        notification("{\"action\":\"8\",\"dataType\":\"7\"}");
        // The list pins both which events these five notifications post and the order they come
        // in.
        assertEquals(java.util.Arrays.<Class<?>>asList(RefreshCommentListEvent.class, RefreshTrainListEvent.class,
                RefreshUserInfo.class, RefreshAuthInfo.class, RefreshMeEvent.class), seenTypes());
    }

    @Test
    public void messagesRefreshListsAndDetails() {
        message("你好");
        message("{\"action\":\"7\",\"dataType\":\"9\"}");
        message("{\"action\":\"9\",\"dataType\":\"7\",\"dataId\":\"5\"}");
        // Three messages, one of them plain text, must yield these three events in this order, and
        // the third must be flagged isStopLive.
        assertEquals(java.util.Arrays.<Class<?>>asList(RefreshTicketListEvent.class,
                RefreshTrainListEvent.class, RefreshTrainDetailEvent.class), seenTypes());
        assertTrue(((RefreshTrainDetailEvent) seen.events.get(2)).isStopLive);
        message("{\"action\":\"12\"}");
        // Action 12 sent as a message must set the flag read by isUpdateUserInfo.
        assertTrue(SharedPreferenceUtil.isUpdateUserInfo());
    }

    @Test
    public void vipMessageRefreshesTheOpenMainScreensVip() {
        loginNewTeacher();
        message("{\"action\":\"13\"}");
        // With no main screen open, the VIP message posts no RefreshMeVipEvent. Once MainActivity
        // runs, the same message must post it.
        assertFalse(seenTypes().contains(RefreshMeVipEvent.class));
        start(MainActivity.class, null);
        message("{\"action\":\"13\"}");
        assertTrue(seenTypes().contains(RefreshMeVipEvent.class));
    }

    @Test
    public void tappingAPraiseOpensTheTrainingWithItsComments() {
        appRuns();
        tap("{\"action\":\"4\",\"dataType\":\"6\",\"dataId\":\"21\"}");
        // the comments land on top of the training
        Intent comments = nextScreen();
        Intent detail = nextScreen();
        assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("dataId"));
        assertEquals("21", comments.getStringExtra("dataId"));
    }

    @Test
    public void tappingACommentOrTrainingNoticeOpensThatTraining() {
        appRuns();
        // Actions 5, 9 and 8 with dataType 6 must all open the training detail. dataId is "3" plus
        // the action, for example "35" for action 5, so each pass checks its own id.
        for (String action : new String[]{"5", "9", "8"}) {
            tap("{\"action\":\"" + action + "\",\"dataType\":\"6\",\"dataId\":\"3" + action + "\"}");
            Intent detail = nextScreen();
            assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("3" + action, detail.getStringExtra("dataId"));
        }
    }

    @Test
    public void tappingACertificationNoticeOpensTheCertificationList() {
        appRuns();
        tap("{\"action\":\"6\",\"dataType\":\"8\"}");
        assertEquals(ChooseCertificationActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void tappingAProfileReviewOpensTheAccount() {
        appRuns();
        tap("{\"action\":\"12\"}");
        assertEquals(AccountInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.isUpdateUserInfo());
    }

    @Test
    public void tappingNewsOpensItEvenWithTheAppClosed() {
        // No screen is set up here, yet the news detail must open, with dataId passed on as
        // "newsId".
        tap("{\"action\":\"14\",\"dataType\":\"10\",\"dataId\":\"77\"}");
        Intent news = nextScreen();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("77", news.getStringExtra("newsId"));
    }

    @Test
    public void aTapOpensItsOwnNotificationsTargetNotTheLastArrived() {
        appRuns();
        // Two notifications arrive before the tap. The opened screen must take dataId "1" from the
        // tap's own extras, not "2" from the latest arrival. A tap with an empty extraMap must
        // start nothing.
        notification("{\"action\":\"5\",\"dataType\":\"6\",\"dataId\":\"1\"}");
        notification("{\"action\":\"5\",\"dataType\":\"6\",\"dataId\":\"2\"}");
        tap("{\"action\":\"5\",\"dataType\":\"6\",\"dataId\":\"1\"}");
        assertEquals("1", nextScreen().getStringExtra("dataId"));
        tap("");
        assertNull(nextScreen());
    }

    @Test
    public void aTapWhileTheAppIsClosedOpensOnceTheMainScreenStarts() {
        // With no screen running, the tap opens nothing at once. It must be held until
        // MainActivity starts and cleared afterwards, as getPushParams returning null shows.
        tap("{\"action\":\"12\"}");
        assertNull(nextScreen());
        loginNewTeacher();
        start(MainActivity.class, null);
        // it looks 100 ms after it starts, and forgets the tap 200 ms later
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent opened = null;
        // MainActivity may start other screens as well, so every started intent is drained and
        // only the account screen is looked for.
        for (Intent next = nextScreen(); next != null; next = nextScreen()) {
            if (AccountInfoActivity.class.getName().equals(next.getComponent().getClassName())) opened = next;
        }
        assertTrue(opened != null);
        assertNull(SharedPreferenceUtil.getPushParams());
    }
}
