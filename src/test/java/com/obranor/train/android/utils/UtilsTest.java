/*
 * Tests three utilities: how the login is stored in shared preferences, the resend countdown
 * TimerUtil drives on a text view, and the time texts of ObranorUtil. The first test logs in a
 * teacher and tampers with the stored value. The second hosts its view on a bare BaseActivity. The
 * third fixes the default time zone while formatting durations and restores it afterwards.
 */
package com.obranor.train.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.obranor.train.android.ServerTest;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends ServerTest {

    @Test
    public void theStoredUserComesBackWholeAndIsNotKeptInPlainText() {
        loginNewTeacher();
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        assertEquals("王老师", ObranorUtil.getLoginer().getName());
        // The raw preference string under "userInfo" must not contain the token as text.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("obranor_teach_userinfo", Context.MODE_PRIVATE).getString("userInfo", "");
        assertFalse(stored.contains(user.getToken()));

        // Saving the user again and reading it back must give the same token.
        SharedPreferenceUtil.saveUserInfo(user);
        assertEquals(user.getToken(), ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken());

        // a stored value that does not decrypt reads as no login
        RuntimeEnvironment.getApplication().getSharedPreferences("obranor_teach_userinfo", Context.MODE_PRIVATE)
                .edit().putString("userInfo", stored.substring(8)).commit();
        // Dropping the first eight characters spoils the stored value. The user must then read as
        // null, and getLoginerId must report -1.
        assertNull(SharedPreferenceUtil.getUserInfo());
        assertEquals(-1, ObranorUtil.getLoginerId());
    }

    @Test
    public void theResendButtonCountsDownAndComesBack() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final TextView send = new TextView(screen);
        // The timer drives the given view. Once the label with 58 shows, the countdown is under
        // way, and the view must be unclickable and gray.
        TimerUtil timer = new TimerUtil(screen, send);
        timer.startTimer();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重新获取(58)".equals(send.getText().toString());
            }
        });
        assertFalse(send.isClickable());
        assertEquals(Color.parseColor("#999999"), send.getCurrentTextColor());

        // Stopping must restore the label, the blue color and clickability at once. A new start
        // then begins again at 59 rather than resuming.
        timer.stopTimerThreadRunning();
        assertTrue(send.isClickable());
        assertEquals("重新获取", send.getText().toString());
        assertEquals(Color.parseColor("#1D8DEB"), send.getCurrentTextColor());
        timer.startTimer();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重新获取(59)".equals(send.getText().toString());
            }
        });
        // Ends the second countdown so no timer keeps running after the test.
        timer.stopTimer();
    }

    @Test
    public void timeTextsCountFromTheRightMoment() {
        TimeZone zone = TimeZone.getDefault();
        // dealVideoTime is checked under a fixed zone, which finally restores. One hour or more
        // shows hours, minutes and seconds, while 5 minutes 7 seconds shows only minutes and
        // seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("01:00:00", ObranorUtil.dealVideoTime(60 * 60 * 1000L));
            assertEquals("01:30:00", ObranorUtil.dealVideoTime(90 * 60 * 1000L));
            assertEquals("05:07", ObranorUtil.dealVideoTime((5 * 60 + 7) * 1000L));
        } finally {
            TimeZone.setDefault(zone);
        }
        long hour = 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // a three-day training that ended two hours ago
        assertEquals("2小时前", ObranorUtil.getCalString(now - 74 * hour, now - 2 * hour - 60000));
        assertEquals("3天后", ObranorUtil.getCalString(now + 3 * 24 * hour, now + 4 * 24 * hour));
    }
}
