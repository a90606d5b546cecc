/*
 * Drives the password login screen against the test server. Tests cover a correct phone and
 * password leading to MainActivity, the form checks, a wrong password, a password-less account
 * forwarded to code login, third-party sign-in, an unreachable server, and leaving with two back
 * presses. Form checks are local, so their toasts are read at once with ShadowToast. Results that
 * need a server reply are awaited with waitForToast or nextScreen. After a success the test checks
 * the user bean and account name that SharedPreferenceUtil stored.
 */
package com.obranor.train.android.moudle.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.login.ui.CodeLoginActivity;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static com.obranor.train.android.moudle.login.Accounts.click;
import static com.obranor.train.android.moudle.login.Accounts.nextIntent;
import static com.obranor.train.android.moudle.login.Accounts.nextScreen;
import static com.obranor.train.android.moudle.login.Accounts.type;
import static com.obranor.train.android.moudle.login.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends ServerTest {

    @Test
    public void aPhoneAndItsPasswordLogInAndLeadToMain() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.teacher(server, phone, null, "secret1");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.txt_user, phone);
        type(login, R.id.txt_password, "secret1");
        // With both fields filled, the login button must be pressable.
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        LoginSucessBean.DataBean stored = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        assertEquals(phone, stored.getAccount().getUserProfile().getPhone());
        assertEquals(phone, SharedPreferenceUtil.getAccountName());
    }

    @Test
    public void theFormIsCheckedAndAWrongPasswordGetsItsTip() throws Exception {
        String email = Accounts.newEmail();
        Accounts.teacher(server, null, email, "secret1");
        // A remembered account name is filled into the user field when the screen opens.
        SharedPreferenceUtil.setAccountName(email);
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(email, ((EditText) login.findViewById(R.id.txt_user)).getText().toString());
        // The password is still empty here, so the empty-password tip comes without any request.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_pwd_empty), ShadowToast.getTextOfLatestToast());
        // "teacher" is not a valid account, so this is also refused before any request.
        type(login, R.id.txt_user, "teacher");
        type(login, R.id.txt_password, "secret1");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_account_invalid), ShadowToast.getTextOfLatestToast());
        type(login, R.id.txt_user, email);
        // The account exists but "secret2" is wrong, so this tip comes from the server's reply and
        // must be awaited.
        type(login, R.id.txt_password, "secret2");
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.login_account_pwd_error));
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        // A failed login must leave no user stored.
        assertNull(SharedPreferenceUtil.getUserInfo());
    }

    @Test
    public void anAccountWithoutPasswordIsSentToCodeLogin() throws Exception {
        String phone = Accounts.newPhone();
        // This server account has no password, so any typed password sends the user to code login,
        // carrying the typed phone.
        server.createUser(phone, null, null);
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.txt_user, phone);
        type(login, R.id.txt_password, "anything");
        click(login, R.id.btn_login);
        Intent next = nextIntent(login);
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("account"));
    }

    @Test
    public void thirdPartySignInIsHiddenWithoutItsAppsAndItsAnswerLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // The test environment has no third-party apps installed, so the third-party sign-in row
        // is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.ll_other_login).getVisibility());
        // the sign-in stand-in can only fail
        click(login, R.id.iv_weixin);
        assertEquals(login.getString(R.string.third_login_failed), ShadowToast.getTextOfLatestToast());
        // a WeChat answer, as the sign-in SDK hands it to the screen's listener
        Field field = LoginActivity.class.getDeclaredField("umAuthListener");
        field.setAccessible(true);
        Map<String, String> data = new HashMap<>();
        // newPhone's counter makes the token and openid unique, for example "token-13712345678",
        // so each run signs in as a new third-party user.
        data.put("accessToken", "token-" + Accounts.newPhone());
        data.put("openid", "open-" + Accounts.newPhone());
        ((UMAuthListener) field.get(login)).onComplete(SHARE_MEDIA.WEIXIN, 2, data);
        // A new third-party user is sent to SetSchoolActivity and stored with a server-assigned id
        // above zero.
        assertEquals(SetSchoolActivity.class.getName(), nextScreen(login));
        assertTrue(((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getId() > 0);
    }

    @Test
    public void anUnreachableServerGetsTheDisconnectTip() throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.txt_user, Accounts.newPhone());
        type(login, R.id.txt_password, "secret1");
        // Only the click runs while the setting points at the closed port. The disconnect toast is
        // awaited after the setting is restored.
        Accounts.unreachable(new Runnable() {
            @Override
            public void run() {
                login.findViewById(R.id.btn_login).performClick();
            }
        });
        waitForToast(login.getString(R.string.login_disconnect));
        // After the network failure the login button must be pressable again.
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // The first back press only shows the press-again toast. The second one finishes the
        // screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(login.getString(R.string.click_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }
}
