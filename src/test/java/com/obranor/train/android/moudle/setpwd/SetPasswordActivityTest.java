/*
 * Robolectric tests drive the password-recovery screen against the test server by opening it with
 * an intent, typing into both password fields and tapping save. Each test first creates a user and
 * stores a code on the server. Afterwards it reads that user's JsonObject again, expecting the
 * password field to show whether the update went through. Typing, clicking and waiting for toasts
 * use the Accounts helpers, and the server and activity starting come from ServerTest.
 */
package com.obranor.train.android.moudle.setpwd;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.moudle.login.Accounts;
import com.obranor.train.android.moudle.setpwd.ui.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.train.android.moudle.login.Accounts.click;
import static com.obranor.train.android.moudle.login.Accounts.type;
import static com.obranor.train.android.moudle.login.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetPasswordActivityTest extends ServerTest {

    /** As the recovery screen opens it once the code sent to the email is verified. */
    private static SetPasswordActivity open(String email, String code) {
        // The activity is built with these extras and no login, so everything it needs must come
        // from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class);
        intent.putExtra("phoneOrEmail", email);
        intent.putExtra("verify", code);
        // With isPhone false, the phoneOrEmail extra is treated as an email address; verify
        // carries the code to send with the new password.
        intent.putExtra("isPhone", false);
        return start(SetPasswordActivity.class, intent);
    }

    @Test
    public void theNewPasswordIsSetWithTheCode() throws Exception {
        String email = Accounts.newEmail();
        JsonObject user = server.createUser(null, email, "old123");
        // The server holds 246810 as this email's valid code, and the screen is opened with the
        // same value, so the save is accepted.
        server.putCode(email, "246810");
        SetPasswordActivity screen = open(email, "246810");
        type(screen, R.id.input_pwd_txt, "new12345");
        type(screen, R.id.input_confirm_pwd_txt, "new12345");
        click(screen, R.id.set_pwd_btn_save);
        // The update is asynchronous, so the test blocks until the success toast appears; only
        // then are finishing, the result code and the stored password checked.
        waitForToast(screen.getString(R.string.update_pwd_success));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("new12345", user.get("password").getAsString());
    }

    @Test
    public void mismatchLengthAndAWrongCodeGetTheirTips() throws Exception {
        String email = Accounts.newEmail();
        JsonObject user = server.createUser(null, email, "old123");
        server.putCode(email, "246810");
        // The screen gets 135790 while the server holds 246810, so only the last save, with valid
        // passwords, reaches the server and is refused.
        SetPasswordActivity screen = open(email, "135790");
        type(screen, R.id.input_pwd_txt, "new12345");
        type(screen, R.id.input_confirm_pwd_txt, "new12346");
        click(screen, R.id.set_pwd_btn_save);
        // The latest toast is read right after the click without waiting, so the mismatch tip is
        // raised on the screen before any request.
        assertEquals(screen.getString(R.string.pwd_not_same_please_rewrite), ShadowToast.getTextOfLatestToast());
        // Both fields match but hold only five characters, which gives the length hint; eight
        // characters pass this check in both tests.
        type(screen, R.id.input_pwd_txt, "new12");
        type(screen, R.id.input_confirm_pwd_txt, "new12");
        click(screen, R.id.set_pwd_btn_save);
        assertEquals(screen.getString(R.string.pwd_length_hint), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.input_pwd_txt, "new12345");
        type(screen, R.id.input_confirm_pwd_txt, "new12345");
        click(screen, R.id.set_pwd_btn_save);
        waitForToast(screen.getString(R.string.verify_code_incorrect_pleases_rewrite));
        // After the refused code the screen stays open and the stored password is still old123.
        assertFalse(screen.isFinishing());
        assertEquals("old123", user.get("password").getAsString());
    }
}
