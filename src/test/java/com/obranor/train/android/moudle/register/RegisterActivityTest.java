/*
 * Drives registration from the login screen's register button with the Accounts helpers. It sends
 * a code, reads it back from the test server with codeSentTo, and submits. It checks that success
 * leads to school set-up, with the login stored and the user on the server. It also checks the
 * tips for empty fields, a wrong code and a taken phone, and the disconnect tip when the server
 * cannot be reached.
 */
package com.obranor.train.android.moudle.register;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.login.Accounts;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.register.ui.RegisterActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.TipsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.train.android.moudle.login.Accounts.click;
import static com.obranor.train.android.moudle.login.Accounts.codeSentTo;
import static com.obranor.train.android.moudle.login.Accounts.nextIntent;
import static com.obranor.train.android.moudle.login.Accounts.nextScreen;
import static com.obranor.train.android.moudle.login.Accounts.type;
import static com.obranor.train.android.moudle.login.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends ServerTest {

    /**
     * The register screen is started with the Intent the login screen built, as the system would
     * start it.
     */
    private static RegisterActivity open() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_register);
        return start(RegisterActivity.class, nextIntent(login));
    }

    @Test
    public void aPhoneWithItsCodeRegistersAndLeadsToSchoolSetUp() throws Exception {
        String phone = Accounts.newPhone();
        RegisterActivity screen = open();
        type(screen, R.id.phone_or_email_txt, phone);
        click(screen, R.id.btn_send_verify);
        // The code is read back from the server for that phone, so it is the one the screen sent.
        type(screen, R.id.verify_code_txt, codeSentTo(server, phone));
        type(screen, R.id.pwd_txt, "secret1");
        click(screen, R.id.btn_register);
        assertEquals(SetSchoolActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
        // The stored login's account id finds the new user on the server, whose phone and password
        // must match what was typed.
        LoginSucessBean.DataBean stored = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        JsonObject user = server.byId("users", stored.getAccount().getId());
        assertEquals(phone, user.getAsJsonObject("userProfile").get("phone").getAsString());
        assertEquals("secret1", user.get("password").getAsString());
    }

    @Test
    public void emptyFieldsATakenAccountAndAWrongCodeGetTheirTips() throws Exception {
        String email = Accounts.newEmail();
        RegisterActivity screen = open();
        // Sending with the field empty gives the phone-or-email tip before any request.
        click(screen, R.id.btn_send_verify);
        assertEquals(screen.getString(R.string.pleaseInputPhoneOrEmail), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.phone_or_email_txt, email);
        click(screen, R.id.btn_send_verify);
        // Appending a digit makes the code wrong.
        type(screen, R.id.verify_code_txt, codeSentTo(server, email) + "9");
        // The password is checked first, so the empty-password tip shows before the wrong code is
        // reported.
        click(screen, R.id.btn_register);
        assertEquals(screen.getString(R.string.pleaseInputPwd), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.pwd_txt, "secret1");
        click(screen, R.id.btn_register);
        waitForToast(TipsUtil.getTipsString(4));
        // After a failed request the register button takes clicks again.
        assertTrue(screen.findViewById(R.id.btn_register).isClickable());
        String phone = Accounts.newPhone();
        // For a phone that already has an account, tip 9 is expected, although the typed code was
        // sent to the email.
        server.createUser(phone, null, "other1");
        type(screen, R.id.phone_or_email_txt, phone);
        click(screen, R.id.btn_register);
        waitForToast(TipsUtil.getTipsString(9));
    }

    @Test
    public void anUnreachableServerGetsTheDisconnectTip() throws Exception {
        final RegisterActivity screen = open();
        type(screen, R.id.phone_or_email_txt, Accounts.newPhone());
        // The click runs while the server cannot be reached, so sending the code fails with the
        // disconnect tip.
        Accounts.unreachable(new Runnable() {
            @Override
            public void run() {
                screen.findViewById(R.id.btn_send_verify).performClick();
            }
        });
        waitForToast(screen.getString(R.string.disconnect));
    }
}
