/*
 * Drives the password-retrieval screen against the test server. It opens the screen from the login
 * screen's forget-password button, requests a verification code, types a code and checks where the
 * next button leads. The first test follows a registered phone to SetPasswordActivity and back.
 * The second test feeds three failing inputs in turn to one screen instance.
 */
package com.obranor.train.android.moudle.retrieve;

import android.app.Activity;
import android.content.Intent;

import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.moudle.login.Accounts;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.retrieve.ui.RetrievePwdActivity;
import com.obranor.train.android.moudle.setpwd.ui.SetPasswordActivity;
import com.obranor.train.android.utils.TipsUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.train.android.moudle.login.Accounts.click;
import static com.obranor.train.android.moudle.login.Accounts.codeSentTo;
import static com.obranor.train.android.moudle.login.Accounts.nextIntent;
import static com.obranor.train.android.moudle.login.Accounts.type;
import static com.obranor.train.android.moudle.login.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RetrievePwdActivityTest extends ServerTest {

    /**
     * Starts the retrieve screen from the intent that the login screen's forget-password click
     * produced, so it gets whatever extras login passes along.
     */
    private static RetrievePwdActivity open() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_forget_pwd);
        return start(RetrievePwdActivity.class, nextIntent(login));
    }

    @Test
    public void aVerifiedCodeLeadsToSettingThePasswordAndItsSuccessClosesTheScreen() throws Exception {
        String phone = Accounts.newPhone();
        // The account must exist on the server before the code is requested; the arguments are
        // phone, email and password, so the email is left null here.
        server.createUser(phone, null, "old123");
        RetrievePwdActivity screen = open();
        type(screen, R.id.phone_txt, phone);
        click(screen, R.id.btn_send_verify);
        // Reads the code the server recorded for this phone, so the typed value is exactly the one
        // it issued.
        String code = codeSentTo(server, phone);
        type(screen, R.id.verify_code_txt, code);
        click(screen, R.id.btn_next);
        Intent next = nextIntent(screen);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The account, code and phone flag are the extras the next screen receives; a rename of
        // any key breaks this hand-off.
        assertEquals(phone, next.getStringExtra("phoneOrEmail"));
        assertEquals(code, next.getStringExtra("verify"));
        assertTrue(next.getBooleanExtra("isPhone", false));
        // Acts as SetPasswordActivity returning RESULT_OK; the retrieve screen is expected to
        // finish and pass the same result on.
        Shadows.shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void aBadAccountAnUnknownOneAndAWrongCodeGetTheirTips() throws Exception {
        RetrievePwdActivity screen = open();
        // "teacher" is neither a phone number nor an email, so the tip comes from a local check
        // and is asserted at once without waiting.
        type(screen, R.id.phone_txt, "teacher");
        click(screen, R.id.btn_send_verify);
        assertEquals(screen.getString(R.string.check_account_type), ShadowToast.getTextOfLatestToast());
        // A fresh email that was never registered is refused by the server, and that reply is
        // asynchronous, hence waitForToast.
        type(screen, R.id.phone_txt, Accounts.newEmail());
        click(screen, R.id.btn_send_verify);
        waitForToast(screen.getString(R.string.txt_this_account_not_registered));
        String email = Accounts.newEmail();
        server.createUser(null, email, "old123");
        type(screen, R.id.phone_txt, email);
        click(screen, R.id.btn_send_verify);
        // Appending a digit makes the typed code differ from the issued one.
        type(screen, R.id.verify_code_txt, codeSentTo(server, email) + "9");
        click(screen, R.id.btn_next);
        waitForToast(TipsUtil.getTipsString(4));
        // After the refused code the next button must be clickable again so the user can retry.
        assertTrue(screen.findViewById(R.id.btn_next).isClickable());
    }
}
