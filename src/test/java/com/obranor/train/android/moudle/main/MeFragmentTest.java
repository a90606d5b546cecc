/*
 * Checks the me tab of the main screen against the test server: the shown user, ticket count,
 * fetched schools, honour icons, the VIP and real-name badges, and the screen each link opens.
 * Server data is seeded before startMain, and results that arrive asynchronously are polled with
 * waitFor. The tap helper clicks a view and returns the next intent the activity started, so each
 * link is checked by the class name of that intent.
 */
package com.obranor.train.android.moudle.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.certification.ui.ChooseCertificationActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.pay.ui.OrderListActivity;
import com.obranor.train.android.moudle.school.ui.SchoolListActivity;
import com.obranor.train.android.moudle.settings.ui.FeedBackActivity;
import com.obranor.train.android.moudle.settings.ui.SettingsActivity;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.ticket.ui.TicketListActivity;
import com.obranor.train.android.moudle.vip.ui.BuyVipActivity;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeFragmentTest extends MainTest {

    /**
     * click idles the main looper, so the start caused by the tap has happened before nextStarted
     * is asked for it.
     */
    private static Intent tap(MainActivity main, int id) {
        click(main.findViewById(id));
        return nextStarted(main);
    }

    @Test
    public void meTabShowsTheUserAndItsLinksOpenTheirScreens() throws Exception {
        // One ticket for a type-2 training is expected to make the me tab's ticket count read 1.
        giveTicket(loginNewTeacher(), addTrain(2, "我的车票的培训", 2100000000000L, 7001));
        final MainActivity main = startMain();
        click(main.findViewById(R.id.id_me_ll));
        // The count comes from the server after the tab opens, so it is polled instead of read
        // once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(((TextView) main.findViewById(R.id.ticket_count)).getText().toString());
            }
        });
        assertEquals("王老师", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        // the user's schools are fetched and kept
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferenceUtil.getNoCreateTeacherUser() != null;
            }
        });
        // The first school in the cached teacher record is the seeded one.
        assertEquals("实验小学", ((TeacherUserBean) SharedPreferenceUtil.getNoCreateTeacherUser()).getData().get(0).getSchool().getName());
        // For this fresh teacher, the tip, the real-name badge and the VIP time are all hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tips_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.authed_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vip_time_txt).getVisibility());
        Intent buy = tap(main, R.id.btn_buy);
        assertEquals(BuyVipActivity.class.getName(), buy.getComponent().getClassName());
        // The header buy button must pass TYPE false. Because getBooleanExtra defaults to true
        // here, a missing extra would also fail the check.
        assertFalse(buy.getBooleanExtra(BuyVipActivity.TYPE, true));

        // links and screens are parallel arrays, so the link at index i must open the screen at
        // index i. For example, index 2 pairs auth_view_layout with ChooseCertificationActivity.
        int[] links = {R.id.guide_img, R.id.account_set_layout, R.id.auth_view_layout, R.id.account_order_layout,
                R.id.trains_views, R.id.school_view, R.id.feed_back_layout, R.id.buy_vip_Click};
        Class<?>[] screens = {AccountInfoActivity.class, SettingsActivity.class, ChooseCertificationActivity.class,
                OrderListActivity.class, TicketListActivity.class, SchoolListActivity.class, FeedBackActivity.class, BuyVipActivity.class};
        for (int i = 0; i < links.length; i++) {
            assertEquals(screens[i].getName(), tap(main, links[i]).getComponent().getClassName());
        }
    }

    @Test
    public void theUsersHonoursShowAsIcons() throws Exception {
        JsonObject user = loginNewTeacher();
        // Two honours are inserted for this user, each with a department icon. The wait expects
        // user_auth_tv to hold exactly two child views, one per honour.
        for (int i = 0; i < 2; i++) {
            JsonObject honour = GsonUtil.getGsonInstance().fromJson("{\"department\":{\"name\":\"市教育局\",\"icon\":{\"url\":\"/ad/1000.png\"}},\"place\":{\"name\":\"骨干教师\"}}", JsonObject.class);
            honour.add("userProfileId", user.get("id"));
            server.insert("honours", honour);
        }
        final MainActivity main = startMain();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) main.findViewById(R.id.user_auth_tv)).getChildCount() == 2;
            }
        });
    }

    @Test
    public void expiredVipOffersRenewalAndARealNameShowsTheBadge() throws Exception {
        JsonObject user = loginNewTeacher();
        // The server user is marked as real-name and given an expired VIP entry before its login
        // data is built and stored.
        user.getAsJsonObject("userProfile").addProperty("isRealName", true);
        user.add("vipList", GsonUtil.getGsonInstance().fromJson("[{\"vipProductType\":1,\"expired\":true,\"endTime\":1000000000000}]", JsonArray.class));
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user), LoginSucessBean.DataBean.class));
        MainActivity main = startMain();
        // An expired VIP shows the free-VIP label, no VIP time and the real-name badge. The buy
        // link must then pass TYPE true, and the default of false makes a missing extra fail.
        assertEquals(main.getString(R.string.free_vip), ((TextView) main.findViewById(R.id.btn_buy)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.vip_time_txt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.authed_view).getVisibility());
        assertTrue(tap(main, R.id.buy_vip_Click).getBooleanExtra(BuyVipActivity.TYPE, false));
    }

    @Test
    public void anApprovedRealNameShowsTheBadgeAndIsKept() throws Exception {
        JsonObject user = loginNewTeacher();
        // This is an identification of type 1 with status 2 for this user. The badge stays hidden
        // at start and is expected only after the refresh below.
        JsonObject identification = new JsonObject();
        identification.add("userId", user.get("id"));
        identification.addProperty("type", 1);
        identification.addProperty("status", 2);
        JsonObject profile = new JsonObject();
        profile.addProperty("name", "王真名");
        profile.addProperty("identityCard", "110101199001011234");
        identification.add("userProfile", profile);
        server.insert("identifications", identification);
        final MainActivity main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.authed_view).getVisibility());
        // a push said the user's data changed (screens of other tests that still listen may store the user too)
        SharedPreferenceUtil.setUpdateUserInfo(true);
        // The update flag is set before RefreshUserInfo is posted, so whatever handles the event
        // already sees it set. The wait then expects the badge to become visible.
        EventBus.getDefault().post(new RefreshUserInfo());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.authed_view).getVisibility() == View.VISIBLE;
            }
        });
        // The identification status is kept as the string "2", matching the record's status.
        assertEquals("2", SharedPreferenceUtil.getIdentificationStatus());
    }
}
