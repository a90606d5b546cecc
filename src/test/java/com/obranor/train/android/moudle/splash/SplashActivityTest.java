package com.obranor.train.android.moudle.splash;

import com.obranor.train.android.ServerTest;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.splash.ui.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends ServerTest {

    @Test
    public void withNoStoredLoginTheLauncherOpensLogin() {
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
