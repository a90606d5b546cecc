/*
 * Tests the video list, its category filter and search, the player, and the separate search screen
 * against a server the tests expect to hold three lessons. lists polls the texts on screen until
 * exactly the wanted subset of those three titles is visible, so each step waits out an
 * asynchronous reply before the next click. Clicks go by visible label. The player test posts a
 * disconnect event on the bus to force the error view.
 */
package com.obranor.train.android.moudle.videos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obranor.train.android.R;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.prepare.PrepareTest;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.moudle.videos.ui.PlayerActivity;
import com.obranor.train.android.moudle.videos.ui.SearchVideosActivity;
import com.obranor.train.android.moudle.videos.ui.VideosActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosActivityTest extends PrepareTest {

    /**
     * Collects the texts found under the activity's decor view, so views added after start are
     * included.
     */
    private static List<String> shown(Activity screen) {
        return texts(layout(screen.getWindow().getDecorView()));
    }

    /** Waits until the screen shows these lessons and no other of the three. */
    private static void lists(final Activity screen, final String... lessons) throws Exception {
        // Both parts of the condition are needed. containsAll proves the wanted titles are
        // present, and requiring the count of known titles shown to equal lessons.length rules out
        // any extra one. For example, lists(screen, "趣味数学课堂") passes only once that title shows
        // and the other two are gone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = shown(screen);
                int count = 0;
                for (String name : Arrays.asList("小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计")) {
                    if (shown.contains(name)) count++;
                }
                return shown.containsAll(Arrays.asList(lessons)) && count == lessons.length;
            }
        });
    }

    @Test
    public void videosAreFilteredByCategoryAndSearchedAndOpenThePlayer() throws Exception {
        loginNewTeacher();
        VideosActivity videos = start(VideosActivity.class, null);
        lists(videos, "小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计");

        videos.findViewById(R.id.mMasterFilter).performClick();
        // The filter opens as a popup window, not as a view of the activity, so it is fetched from
        // the application shadow. Later clicks reuse this reference, so the same popup is expected
        // to open again on the second press of the filter.
        final PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        // the categories come in their own reply, which may follow the videos'
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(filter.getContentView())).containsAll(Arrays.asList("全部", "语文", "数学", "幼教"));
            }
        });
        // Picking one category must leave only that category's lesson. Picking the all-category
        // entry afterwards must bring back all three.
        click(filter.getContentView(), "数学");
        lists(videos, "趣味数学课堂");
        videos.findViewById(R.id.mMasterFilter).performClick();
        click(filter.getContentView(), "全部");
        lists(videos, "小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计");

        // The first press of this label only opens the search bar, which the visibility check
        // confirms. The second press, after text is entered, runs the search, and the cancel label
        // restores the full list.
        click(videos.getWindow().getDecorView(), "搜索");
        assertEquals(View.VISIBLE, videos.findViewById(R.id.video_title_search_view).getVisibility());
        ((EditText) videos.findViewById(R.id.search_text_et)).setText("语文");
        click(videos.getWindow().getDecorView(), "搜索");
        lists(videos, "小学语文阅读教学");
        click(videos.getWindow().getDecorView(), "取消");
        lists(videos, "小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计");

        click(videos.getWindow().getDecorView(), "小学语文阅读教学");
        // The tapped lesson reaches the player as a serialized VideoBean extra, and its id must be
        // the one expected for that lesson.
        Intent player = nextStarted(videos);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(3101, ((VideoBean) player.getSerializableExtra("videoBean")).getId());
    }

    @Test
    public void thePlayerPlaysTheVideoAndRetriesAfterANetworkError() throws Exception {
        loginNewTeacher();
        VideosActivity videos = start(VideosActivity.class, null);
        lists(videos, "小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计");
        click(videos.getWindow().getDecorView(), "趣味数学课堂");
        // The player starts from the exact intent the list launched, so it receives the same
        // VideoBean extra.
        final PlayerActivity player = start(PlayerActivity.class, nextStarted(videos));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(player).containsAll(Arrays.asList("趣味数学课堂", "暂停"));
            }
        });
        assertEquals(View.GONE, player.findViewById(R.id.loading_iv).getVisibility());

        // Posting the event on the default bus stands for a network drop. The error text and the
        // hidden video box are checked with no wait, so the player must react synchronously.
        EventBus.getDefault().post(new DisconnectEvent());
        assertTrue(shown(player).contains("网络异常，请检查网络是否可用"));
        assertEquals(View.GONE, player.findViewById(R.id.app_video_box).getVisibility());
        // Tapping the refresh label must show the video box again and resume playback. This is
        // polled because the reload is asynchronous, and afterwards the error text must be gone.
        click(player.getWindow().getDecorView(), "点击刷新");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.findViewById(R.id.app_video_box).getVisibility() == View.VISIBLE && shown(player).contains("暂停");
            }
        });
        assertFalse(shown(player).contains("网络异常，请检查网络是否可用"));
    }

    @Test
    public void theSearchScreenFindsByKeywordAndClears() throws Exception {
        loginNewTeacher();
        // The search screen is started directly and must list all three lessons before any query.
        // The clear label must empty the field and restore them.
        SearchVideosActivity search = start(SearchVideosActivity.class, null);
        lists(search, "小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计");
        ((EditText) search.findViewById(R.id.search_text)).setText("数学");
        click(search.getWindow().getDecorView(), "搜索");
        lists(search, "趣味数学课堂");
        click(search.getWindow().getDecorView(), "清除");
        lists(search, "小学语文阅读教学", "趣味数学课堂", "幼儿园游戏活动设计");
        assertEquals("", ((EditText) search.findViewById(R.id.search_text)).getText().toString());
    }
}
