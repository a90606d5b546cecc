/*
 * Tests the home tab of MainActivity for a newly logged-in teacher against the test server. It
 * covers the ad banner, the pop-up ad, the live card, the training, preparation and news previews,
 * refreshes after a disconnect, and the tips when the server is down. Expected counts are read
 * from the server's tables with where and table, so they follow whatever data the server holds.
 * shown waits for a section to become visible, since sections appear only after their replies
 * arrive. position finds a training's row by id rather than assuming an order. Two tests point the
 * train.server property at closed port 9 and restore it in a finally block.
 */
package com.obranor.train.android.moudle.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.moudle.main.ui.BannerDetailActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.news.ui.NewsListActivity;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.school.SchoolTest;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class IndexFragmentTest extends MainTest {

    /**
     * Waits until the view with this id is VISIBLE and returns it. A section that never shows
     * leaves the wait unfinished.
     */
    private static View shown(final MainActivity main, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
        return main.findViewById(id);
    }

    /** Where the list shows this training. */
    private static int position(RecyclerView list, JsonObject train) {
        // Matches on trainId, so the test does not depend on the order the adapter lists trainings
        // in. A training that is missing fails with the JSON in the message.
        List<?> trains = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < trains.size(); i++) {
            if (((TrainLessonBean) trains.get(i)).getTrainId() == train.get("trainId").getAsInt()) return i;
        }
        throw new AssertionError("not listed: " + train);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerShowsTheAdsAndATapOpensTheAdPage() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        ViewGroup banner = (ViewGroup) shown(main, R.id.main_index___adrecy);
        // An exact 1080x400 measure and layout pass makes the ViewPager build its page views,
        // which getChildAt(0) below relies on.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // One banner page for each ad of type "1" on the server.
        assertEquals(server.where("ads", "type", "1").size(), pages.getAdapter().getCount());
        click(pages.getChildAt(0));
        Intent ad = nextStarted(main);
        assertEquals(BannerDetailActivity.class.getName(), ad.getComponent().getClassName());
        // The first page's ad opens the test server's "/ad/1000" address.
        assertEquals(server.baseUrl() + "/ad/1000", ad.getStringExtra(BannerDetailActivity.BANNER_URL));
    }

    @Test
    public void popUpAdShowsOncePerAdAndUser() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog pop = ShadowDialog.getLatestDialog();
        click(pop.findViewById(R.id.main_index_layout___include_banner_image));
        // Tapping the pop-up's image dismisses it and opens the ad page.
        assertFalse(pop.isShowing());
        Intent ad = nextStarted(main);
        assertEquals(BannerDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra(BannerDetailActivity.BANNER_URL).startsWith(server.baseUrl() + "/ad/"));

        // the same ad is not shown to this user again; a new ad is
        startMain();
        settle(1500);
        assertEquals(pop, ShadowDialog.getLatestDialog());
        // A type-3 ad with its own URL and image. The test expects its tap to start
        // BannerDetailActivity with the ISAPPOINT flag set.
        JsonObject newAd = new JsonObject();
        newAd.addProperty("type", 3);
        newAd.addProperty("url", "https://portal.example/appoint");
        JsonObject image = new JsonObject();
        image.addProperty("url", "/img/ad-new.png");
        newAd.add("image", image);
        server.insert("ads", newAd);
        main = startMain();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition also requires isShowing, because the dismissed earlier dialog
                // stays the latest one until the new pop-up appears.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.main_index_layout___include_banner_image));
        assertTrue(nextStarted(main).getBooleanExtra(BannerDetailActivity.ISAPPOINT, false));
    }

    @Test
    public void liveCardShowsATrainingOnAirAndOpensIt() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        shown(main, R.id.main_index_layout___living_full_container);
        // The see-all label is the base text followed by the count of type "1" trainings in
        // brackets, for example "...(4)" with four on the server.
        assertEquals(main.getString(R.string.base_see_all) + "(" + server.where("trains", "type", "1").size() + ")",
                text(main, R.id.main_index_layout___living_txt_all));
        assertTrue(text(main, R.id.train_time_tv).startsWith("已直播 "));
        click(main.findViewById(R.id.main_index_layout___living_full_container));
        // The card opens the bean passed under "trainLessonBean". That bean must have live data,
        // and its title and attender count with "人" are what the card shows.
        TrainLessonBean live = (TrainLessonBean) nextStarted(main).getSerializableExtra("trainLessonBean");
        assertNotNull(live.getLive());
        assertEquals(live.getTitle(), text(main, R.id.main_index_layout___live_train_title));
        assertEquals(live.getAttenderCount() + "人", text(main, R.id.main_index_layout___living_live_watch_count));

        click(main.findViewById(R.id.main_index_layout___living_txt_all));
        // See-all switches the main pager to tab index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.tabs)).getCurrentItem());
    }

    @Test
    public void trainingPreviewListsThreeAndOpensDetailOrEnrolment() throws Exception {
        JsonObject user = loginNewTeacher();
        JsonObject open = addTrain(2, "首页报名中的培训", 6100000000000L, 7001);
        JsonObject enrolledTrain = addTrain(2, "首页已报名的培训", 6000000000000L, 7001);
        // One of the two new trainings gets a ticket for this user, so the preview holds one row
        // already enrolled and one open for enrolment.
        giveTicket(user, enrolledTrain);
        MainActivity main = startMain();
        shown(main, R.id.main_index___train_fullcontainer);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_index_layout___train_rv);
        // The test waits for three rows and expects the preview to show exactly three, even if the
        // server holds more trainings of type "2".
        waitRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.base_see_all) + "(" + server.where("trains", "type", "2").size() + ")", text(main, R.id.main_index___trainall));

        // The enrolled row's button shows the apply-success text and is disabled.
        TextView enrolled = (TextView) row(list, position(list, enrolledTrain), R.id.item_index_train_item_btn_apply);
        assertEquals(main.getString(R.string.train_apply_success), enrolled.getText().toString());
        assertFalse(enrolled.isEnabled());
        TextView apply = (TextView) row(list, position(list, open), R.id.item_index_train_item_btn_apply);
        assertEquals(main.getString(R.string.train_apply), apply.getText().toString());
        // The open row's apply button goes to BuyTicketActivity with that training's bean.
        click(apply);
        Intent buy = nextStarted(main);
        assertEquals(BuyTicketActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(open.get("title").getAsString(), ((TrainLessonBean) buy.getSerializableExtra("trainLessonBean")).getTitle());
        // Tapping the row body, not the button, opens TrainDetailActivity for the same trainId.
        click(row(list, position(list, open), R.id.item_train_lesson_rl));
        Intent detail = nextStarted(main);
        assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(open.get("trainId").getAsInt(), ((TrainLessonBean) detail.getSerializableExtra("trainLessonBean")).getTrainId());
    }

    @Test
    public void preparationPreviewShowsThreeCoursewaresAndOpensOne() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        shown(main, R.id.main_index_layout___preparation_funnelcontainer);
        int coursewares = server.table("coursewares").size();
        assertEquals(main.getString(R.string.base_see_all) + "(" + coursewares + ")", text(main, R.id.main_index_layout___preparation_txt_all));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_index_layout___preparation_rv);
        // The preview shows min(3, N) coursewares: 3 rows for N = 5, 2 rows for N = 2.
        waitRows(list, Math.min(3, coursewares));
        assertEquals(Math.min(3, coursewares), list.getAdapter().getItemCount());
        // The cancel_view of the first row is the view the test taps to open
        // PlayLessonDetailActivity.
        click(row(list, 0, R.id.cancel_view));
        assertEquals(PlayLessonDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.main_index_layout___preparation_txt_all));
        // The preparation see-all switches to tab index 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.tabs)).getCurrentItem());
    }

    @Test
    public void theContentShowsOnceAllRepliesAreInWithTheNewsPreview() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        shown(main, R.id.main_index___content_container);
        // Once the content shows, the empty placeholder is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.main_index___empty_container).getVisibility());
        int articles = server.table("articles").size();
        shown(main, R.id.main_index___news_container);
        assertEquals(main.getString(R.string.base_see_all) + "(" + articles + ")", text(main, R.id.main_index___news_all));
        // The news list shows at most 40 articles. The bottom see-all container shows only from 10
        // articles up, so 7 articles leave it GONE.
        assertEquals(Math.min(articles, 40), ((RecyclerView) main.findViewById(R.id.main_index___news_rv)).getAdapter().getItemCount());
        assertEquals(articles < 10 ? View.GONE : View.VISIBLE, main.findViewById(R.id.main_index___news_watch_recy_all_container).getVisibility());
        click(main.findViewById(R.id.main_index___news_all));
        assertEquals(NewsListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Adds articles with ids 1200 + i until there are 10, so the restarted screen shows the
        // bottom see-all container. With 10 or more already there, nothing is added.
        for (int i = articles; i < 10; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("id", 1200 + i);
            article.addProperty("title", "资讯" + i);
            article.addProperty("publishTime", 1700000000000L + i);
            article.addProperty("readCount", i);
            server.insert("articles", article);
        }
        main = startMain();
        click(shown(main, R.id.main_index___news_watch_recy_all_container).findViewById(R.id.main_index___news_btn_all));
        assertEquals(NewsListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void trainingRefreshesNeitherShowTheContentEarlyNorHoldItBack() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        shown(main, R.id.main_index___content_container);
        // the network drops, then comes back now and then: only the training requests run again
        EventBus.getDefault().post(new DisconnectEvent());
        // Each refresh event is followed by waiting for replies and a short settle. After the
        // disconnect, the test expects these training-only refreshes not to bring the content
        // back.
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new RefreshTrainListEvent());
            awaitReplies();
            settle(100);
        }
        assertEquals(View.GONE, main.findViewById(R.id.main_index___content_container).getVisibility());
        // one such refresh fails, then the user pulls with the server back
        String base = System.getProperty("train.server");
        // One refresh against closed port 9 fails. The setting is restored in finally so the pull
        // below reaches the server.
        System.setProperty("train.server", "http://127.0.0.1:9");
        try {
            EventBus.getDefault().post(new RefreshTrainListEvent());
            awaitReplies();
            settle(100);
        } finally {
            System.setProperty("train.server", base);
        }
        // A pull-to-refresh with the server back must show the content again, so the failed
        // refresh must not hold it back.
        SchoolTest.pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.main_index___srcontainer));
        shown(main, R.id.main_index___content_container);
    }

    @Test
    public void withTheServerDownEachTabShowsItsNetworkTip() throws Exception {
        loginNewTeacher();
        String base = System.getProperty("train.server");
        // The setting is switched before startMain, so every first request of the screen fails.
        System.setProperty("train.server", "http://127.0.0.1:9");
        try {
            final MainActivity main = startMain();
            shown(main, R.id.main_index___empty_container);
            assertEquals(View.GONE, main.findViewById(R.id.main_index___content_container).getVisibility());
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Each tab shows its own tip: the course list shows the disconnect text and
                    // the training list shows the network-error text.
                    return texts(main.findViewById(R.id.rv_index_course)).contains(main.getString(R.string.network_disconnect_toast_tips))
                            && texts(main.findViewById(R.id.trainLessonList)).contains(main.getString(R.string.network_error));
                }
            });
        } finally {
            System.setProperty("train.server", base);
        }
    }
}
