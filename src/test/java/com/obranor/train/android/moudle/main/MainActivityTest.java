/*
 * Drives MainActivity under Robolectric against the test server, starting from a stored login. It
 * checks the bottom tabs and pager, the honour types fetched at start, the red-point tip, back-key
 * handling, a stored push, the connectivity broadcast and the refresh_vip broadcast. Screens are
 * started through MainTest: startMain pre-caches honour types, while startMainAsIs leaves that to
 * the activity. Taps go through click, which idles the main looper so posted work has run before
 * the assertions. Server-driven results are polled with waitFor or waitRows.
 */
package com.obranor.train.android.moudle.main;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.main.ui.LiveFragment;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.news.ui.NewsDetailActivity;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MainTest {

    @Test
    public void tabsSwitchOnClickAndOnIndexLinks() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.tabs);
        assertEquals(5, pager.getAdapter().getCount());
        // Clicking a bottom tab layout moves the pager to that tab's index and recolours the
        // labels. The message tab is index 2, so its label takes the main colour and the home
        // label goes back to the normal tab colour.
        click(main.findViewById(R.id.id_message_ll));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.main_color), ((TextView) main.findViewById(R.id.id_message_tv)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.tab_text_normal), ((TextView) main.findViewById(R.id.id_homepage_tv)).getCurrentTextColor());
        // the index page's "see all" of the trainings opens the trainings tab
        click(main.findViewById(R.id.main_index___trainall));
        assertEquals(1, pager.getCurrentItem());
        // Index 1 is the trainings tab, and its bottom label is the id_workcircle_tv view, which
        // is the one highlighted here.
        assertEquals(main.getResources().getColor(R.color.main_color), ((TextView) main.findViewById(R.id.id_workcircle_tv)).getCurrentTextColor());
    }

    @Test
    public void honourTypesAreCachedAtStartAndThenTheTrainingsLoad() throws Exception {
        loginNewTeacher();
        // Nothing is cached before start. startMainAsIs, unlike startMain, does not pre-save
        // honour types, so the activity has to fetch them itself.
        assertNull(SharedPreferenceUtil.getHonourTypeList());
        MainActivity main = startMainAsIs();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferenceUtil.getHonourTypeList() != null;
            }
        });
        // The cached list holds as many entries as the server's honourTypes table.
        assertEquals(server.table("honourTypes").size(), ((HonourListBean) SharedPreferenceUtil.getHonourTypeList()).getData().size());
        // Advancing the main looper by 500 ms lets the work queued after caching run. Only after
        // that must the index trainings list show at least one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitRows((RecyclerView) main.findViewById(R.id.rv_index_course), 1);
    }

    @Test
    public void redPointShowsForAnAccountWithoutPhoneOrEmailUntilTheTipIsClosed() throws Exception {
        // The account is created with null phone and email arguments and its login data is stored
        // directly, which gives the case where the red point and tip appear.
        JsonObject user = server.createUser(null, null, "abc123");
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user), LoginSucessBean.DataBean.class));
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.redPoint).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tips_view).getVisibility());
        // Closing the tip hides both the tip view and the red point.
        click(main.findViewById(R.id.close_tips));
        assertEquals(View.GONE, main.findViewById(R.id.redPoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tips_view).getVisibility());

        // A main screen started for a teacher from loginNewTeacher shows no red point.
        loginNewTeacher();
        assertEquals(View.GONE, startMain().findViewById(R.id.redPoint).getVisibility());
    }

    @Test
    public void backTwiceExitsAndBackFirstClosesTheLargePortrait() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        click(main.findViewById(R.id.user_portrait_iv));
        View portrait = main.findViewById(R.id.iv_user_portrait);
        assertEquals(View.VISIBLE, portrait.getVisibility());
        // The first back press is taken by the enlarged portrait opened from the small one. It
        // hides the portrait, and the exit toast must not appear.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, portrait.getVisibility());
        assertNotEquals(main.getString(R.string.click_again_exit_app), ShadowToast.getTextOfLatestToast());

        // With nothing open, one back press only shows the press-again toast and keeps the
        // activity running; the next press finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.click_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aStoredPushOpensItsScreenOnceAfterStart() throws Exception {
        loginNewTeacher();
        HashMap<String, String> push = new HashMap<>();
        push.put("action", "14");
        push.put("dataType", "10");
        push.put("dataId", "55");
        // The push parameters are stored as strings before start. The test expects them to open
        // NewsDetailActivity with dataId passed as newsId.
        SharedPreferenceUtil.savePushParams(push);
        MainActivity main = startMain();
        // 400 ms of looper time lets the delayed handling of the stored push run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = nextStarted(main);
        while (next != null && !NewsDetailActivity.class.getName().equals(next.getComponent().getClassName())) next = nextStarted(main);
        assertEquals("55", next.getStringExtra("newsId"));
        // The stored push is cleared once it has been handled, so it opens its screen only once.
        assertNull(SharedPreferenceUtil.getPushParams());
    }

    @Test
    public void networkRegainedReloadsTheLists() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        final RecyclerView lives = (RecyclerView) tab(main, LiveFragment.class).getView().findViewById(R.id.trainLessonList);
        // The live tab must first show at least two rows loaded the normal way.
        waitRows(lives, 2);
        addTrain(1, "网络恢复后出现的直播", 4200000000000L, 7001);
        // A CONNECTIVITY_ACTION broadcast reaches the activity, which reloads the lists. The wait
        // passes once the first adapter row carries the title of the live training just added.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "网络恢复后出现的直播".equals(((TrainLessonBean) ((BaseQuickAdapter<?, ?>) lives.getAdapter()).getData().get(0)).getTitle());
            }
        });
    }

    @Test
    public void vipPushRefreshesTheMeTab() throws Exception {
        loginNewTeacher();
        MainActivity main = startMain();
        TextView buy = (TextView) main.findViewById(R.id.btn_buy);
        // A teacher without VIP sees the buy-VIP label.
        assertEquals(main.getString(R.string.buy_vip), buy.getText().toString());
        // the account became VIP elsewhere and the stored login was updated; the push says so
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        JsonObject data = GsonUtil.getGsonInstance().toJsonTree(user).getAsJsonObject();
        // The stored user gains one unexpired vipList entry. The screen is expected to read the
        // stored login again when refresh_vip arrives.
        data.add("vipList", GsonUtil.getGsonInstance().fromJson("[{\"vipProductType\":1,\"expired\":false,\"endTime\":1956528000000}]", com.google.gson.JsonArray.class));
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(data, LoginSucessBean.DataBean.class));
        main.sendBroadcast(new Intent("refresh_vip"));
        // Idling runs the broadcast's work. The buy button becomes INVISIBLE (not GONE), and the
        // VIP time text ends with the entry's endTime formatted as year, month and day.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, buy.getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.vip_time_txt)).getText().toString().endsWith("2032年01月01日"));
    }
}
