/*
 * Drives the code-login screen against the test server through the Accounts helpers: each test
 * opens the screen with an account extra, presses its buttons, then checks the next screen, the
 * stored login, the toasts and whether buttons can be pressed again. The phone test types the code
 * the server recorded for that phone. The email test walks through a wrong code, an unknown
 * account and a badly formed address on one screen. The last test makes one click while the server
 * setting points at a closed port.
 */
package com.obranor.train.android.moudle.login;

import android.content.Intent;

import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.login.ui.CodeLoginActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.obranor.train.android.moudle.login.Accounts.click;
import static com.obranor.train.android.moudle.login.Accounts.codeSentTo;
import static com.obranor.train.android.moudle.login.Accounts.nextScreen;
import static com.obranor.train.android.moudle.login.Accounts.type;
import static com.obranor.train.android.moudle.login.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CodeLoginActivityTest extends ServerTest {

    /**
     * The account travels under the "account" extra, the same key
     * anAccountWithoutPasswordIsSentToCodeLogin reads from the intent the login screen starts.
     */
    private static CodeLoginActivity open(String account) {
        // as the login screen opens it for an account without password
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeLoginActivity.class);
        intent.putExtra("account", account);
        return start(CodeLoginActivity.class, intent);
    }

    @Test
    public void aCodeSentToThePhoneLogsIn() throws Exception {
        String phone = Accounts.newPhone();
        // The account has a phone only, with no email or password. Accounts.teacher also gives it
        // a complete profile and a school, and with that account the test expects MainActivity.
        Accounts.teacher(server, phone, null, null);
        CodeLoginActivity screen = open(phone);
        click(screen, R.id.btn_send_verify);
        // codeSentTo blocks until the server holds a code for this phone, so the send request has
        // finished before the code is typed.
        type(screen, R.id.verify_code_txt, codeSentTo(server, phone));
        click(screen, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
        assertEquals(phone, ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getPhone());
        assertEquals(phone, SharedPreferenceUtil.getAccountName());
    }

    @Test
    public void aWrongCodeAnUnknownAccountAndABadAddressGetTheirTips() throws Exception {
        String email = Accounts.newEmail();
        Accounts.teacher(server, null, email, null);
        CodeLoginActivity screen = open(email);
        click(screen, R.id.btn_send_verify);
        codeSentTo(server, email);
        // The typed code always differs from the one sent: if the server sent "000000" this types
        // "111111", otherwise "000000".
        type(screen, R.id.verify_code_txt, "000000".equals(server.lastCode(email)) ? "111111" : "000000");
        click(screen, R.id.btn_next);
        waitForToast(screen.getString(R.string.account_or_pwd_error));
        // After a failed login the next button must be pressable again.
        assertTrue(screen.findViewById(R.id.btn_next).isClickable());
        // A fresh email that no account was created for; the wrong code stays typed in the code
        // field.
        type(screen, R.id.phone_txt, Accounts.newEmail());
        click(screen, R.id.btn_next);
        waitForToast(screen.getString(R.string.no_account));
        // "teacher" is neither a phone number nor an email, so sending is refused with the format
        // tip, and the send button stays pressable.
        type(screen, R.id.phone_txt, "teacher");
        click(screen, R.id.btn_send_verify);
        waitForToast(screen.getString(R.string.phone_or_email_format_error));
        assertTrue(screen.findViewById(R.id.btn_send_verify).isClickable());
    }

    @Test
    public void anUnreachableServerGetsItsTip() throws Exception {
        final CodeLoginActivity screen = open(Accounts.newPhone());
        // Only the click runs with the closed-port setting. The setting is restored before the
        // toast wait.
        Accounts.unreachable(new Runnable() {
            @Override
            public void run() {
                screen.findViewById(R.id.btn_send_verify).performClick();
            }
        });
        waitForToast(screen.getString(R.string.tips_req_request_error));
        // The failed send leaves the button labelled with the get-again text.
        assertEquals(screen.getString(R.string.re_get_auth_code), ((android.widget.TextView) screen.findViewById(R.id.btn_send_verify)).getText().toString());
    }
}
