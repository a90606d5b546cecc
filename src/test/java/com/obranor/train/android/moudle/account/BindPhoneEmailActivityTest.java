/*
 * Robolectric tests for the screen that binds a phone number or an email to the logged-in account.
 * A test server backs them, and the tests read and change its data directly. Each test logs a user
 * in and reaches the bind screen, either through a row on the profile screen (openFromProfile) or
 * by starting it with its own intent. It then fills both fields with type and taps. Results are
 * checked in three places: the latest toast, the user's JSON record as the server holds it, and
 * the account stored locally. The send-code tap must come before the code is read back with
 * server.lastCode.
 */
package com.obranor.train.android.moudle.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.account.ui.BindPhoneEmailActivity;
import com.obranor.train.android.moudle.setpwd.ui.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneEmailActivityTest extends Accounts {

    /** The bind screen as the profile's phone or email row opens it. */
    private BindPhoneEmailActivity openFromProfile(int row) {
        // Robolectric only records the intent a tap starts and does not launch it. The intent is
        // taken with nextStarted and then started by hand as the bind activity.
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        click(info.findViewById(row));
        Intent intent = nextStarted(info);
        // If the tapped row starts nothing, nextStarted gives null, as aBoundPhoneOpensNothing
        // shows. That makes getComponent() throw a NullPointerException here instead of failing an
        // assertion.
        assertEquals(BindPhoneEmailActivity.class.getName(), intent.getComponent().getClassName());
        return start(BindPhoneEmailActivity.class, intent);
    }

    /**
     * Both fields are set on every call, so passing "" for the code clears that field. The check
     * on whether the bind button can be clicked depends on this.
     */
    private static void type(BindPhoneEmailActivity bind, String value, String code) {
        ((EditText) bind.findViewById(R.id.phone_or_email_txt)).setText(value);
        ((EditText) bind.findViewById(R.id.verify_code_txt)).setText(code);
    }

    @Test
    public void bindsAPhoneWithTheCodeSentToIt() throws Exception {
        // With true, a successful bind finishes the screen with a toast. With false,
        // aFirstBindGoesOnToSetAPassword shows the button reading "next step", and the flow moves
        // to the set-password screen.
        JsonObject user = loginEmailUser(true);
        final BindPhoneEmailActivity bind = openFromProfile(R.id.rl_user_phone);
        final String phone = "13800001111";
        type(bind, phone, "");
        click(bind.findViewById(R.id.btn_send_verify));
        // Sending the code does not finish within the click. Reading lastCode before the server
        // has recorded a code for this number would type null into the field.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        type(bind, phone, server.lastCode(phone));
        click(bind.findViewById(R.id.bind_phone_or_email_btn));
        waitFor(toast(bind.getString(R.string.bind_success_tips)));
        assertTrue(bind.isFinishing());
        // The assertion needs the JsonObject returned at login to show the server's later changes
        // to that user.
        assertEquals(phone, user.getAsJsonObject("userProfile").get("phone").getAsString());
        // The bind must also be written to the locally stored account, not just to the server.
        assertEquals(phone, stored().getAccount().getUserProfile().getPhone());
    }

    @Test
    public void theScreenChecksItsFieldsAndTheServersAnswers() throws Exception {
        // The second login below becomes the stored session. This first user is kept only so its
        // already-bound phone can serve as a number that is taken.
        JsonObject other = loginNewTeacher();
        loginEmailUser(true);
        BindPhoneEmailActivity bind = openFromProfile(R.id.rl_user_phone);
        // No phone has been typed yet, so the check fails before any request is sent. That is why
        // the toast can be read at once, with no wait.
        click(bind.findViewById(R.id.btn_send_verify));
        assertEquals(bind.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        type(bind, "13800002222", "");
        // A phone with an empty code leaves the bind button unclickable. Adding a code on the next
        // step makes it clickable.
        assertFalse(bind.findViewById(R.id.bind_phone_or_email_btn).isClickable());

        // "000000" was never issued for this number, so the server rejects it with the verify-code
        // error.
        type(bind, "13800002222", "000000");
        assertTrue(bind.findViewById(R.id.bind_phone_or_email_btn).isClickable());
        click(bind.findViewById(R.id.bind_phone_or_email_btn));
        waitFor(toast(bind.getString(R.string.phone_verify_code_error)));

        String taken = other.getAsJsonObject("userProfile").get("phone").getAsString();
        // Planting a valid code for the taken number gets the request past the code check. It then
        // fails only because the phone already exists.
        server.putCode(taken, "123456");
        type(bind, taken, "123456");
        click(bind.findViewById(R.id.bind_phone_or_email_btn));
        waitFor(toast(bind.getString(R.string.phone_existed)));
        assertFalse(bind.isFinishing());

        // Starting the screen directly with type "email" switches it to email checks. A malformed
        // address is rejected locally, so the toast is again read without waiting.
        BindPhoneEmailActivity emailBind = start(BindPhoneEmailActivity.class,
                new Intent().putExtra("type", "email"));
        ((EditText) emailBind.findViewById(R.id.phone_or_email_txt)).setText("not-an-email");
        click(emailBind.findViewById(R.id.btn_send_verify));
        assertEquals(emailBind.getString(R.string.email_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstBindGoesOnToSetAPassword() {
        loginEmailUser(false);
        BindPhoneEmailActivity bind = openFromProfile(R.id.rl_user_phone);
        // For this login the bind button shows the next-step label instead of a plain bind label.
        assertEquals(bind.getString(R.string.bind_next_step),
                ((TextView) bind.findViewById(R.id.bind_phone_or_email_btn)).getText().toString());
        // The next screen is read straight after the click, with no wait, so nothing here depends
        // on the server accepting "123456".
        type(bind, "13800003333", "123456");
        click(bind.findViewById(R.id.bind_phone_or_email_btn));
        // SetPasswordActivity is started for a result. The phone and the flag for binding while
        // setting the password travel as its extras.
        Intent next = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800003333", next.getStringExtra("phoneOrEmail"));
        assertTrue(next.getBooleanExtra("bind_and_update_pwd", false));
    }

    @Test
    public void aBoundPhoneOpensNothing() {
        // A new teacher has a phone bound (its userProfile phone is read in the test above), so
        // tapping the phone row starts no activity.
        loginNewTeacher();
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        click(info.findViewById(R.id.rl_user_phone));
        assertNull(nextStarted(info));
    }
}
