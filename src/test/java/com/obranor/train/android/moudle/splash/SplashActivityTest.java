/*
 * Tests for the launcher screen's routing. With no stored login it opens login. With a stored
 * login it checks the account against the server and opens the main screen, falling back to login
 * when the server can't be reached. A user with no school goes to school set-up.
 * Accounts.nextScreen gives the class name of the screen started next.
 */
package com.obranor.train.android.moudle.splash;

import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.login.Accounts;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;
import com.obranor.train.android.moudle.splash.ui.SplashActivity;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends ServerTest {

    @Test
    public void withNoStoredLoginTheLauncherOpensLogin() {
        SplashActivity splash = start(SplashActivity.class, null);
        // The target is read right after start, with no waiting, because no stored login means no
        // server check.
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredLoginGoesThroughTheRoleCheckToMain() throws Exception {
        loginNewTeacher();
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), Accounts.nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredLoginWithTheServerUnreachableOpensLogin() throws Exception {
        loginNewTeacher();
        // A one-element array lets the anonymous Runnable hand the started activity back to the
        // test.
        final SplashActivity[] splash = new SplashActivity[1];
        // The activity starts while the server is unreachable, so its role check fails and it
        // falls back to login.
        Accounts.unreachable(new Runnable() {
            @Override
            public void run() {
                splash[0] = start(SplashActivity.class, null);
            }
        });
        assertEquals(LoginActivity.class.getName(), Accounts.nextScreen(splash[0]));
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void aStoredLoginOfAUserWithNoSchoolGoesToSchoolSetUp() throws Exception {
        // The user is created with only a phone and password, and its login data is saved as if it
        // had logged in, without a school.
        String login = server.loginData(server.createUser(Accounts.newPhone(), null, "abc123")).toString();
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(login, LoginSucessBean.DataBean.class));
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(SetSchoolActivity.class.getName(), Accounts.nextScreen(splash));
    }
}
