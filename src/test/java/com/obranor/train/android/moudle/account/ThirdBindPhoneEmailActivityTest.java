/*
 * Tests the bind screen that takes a phone or an email in one field. It sends a code, checks it
 * with the server, and then updates both the server record and the stored account. A phone bind
 * then goes on to the set-school screen. An email bind is stored as an email and leaves the
 * account's phone as it was. A posted disconnect event is reported with a toast.
 */
package com.obranor.train.android.moudle.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.account.ui.ThirdBindPhoneEmailActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ThirdBindPhoneEmailActivityTest extends Accounts {

    @Test
    public void bindsAPhoneAndGoesOnByTheTeacherRoles() throws Exception {
        final JsonObject user = loginEmailUser(true);
        final ThirdBindPhoneEmailActivity bind = start(ThirdBindPhoneEmailActivity.class,
                new Intent().putExtra(ThirdBindPhoneEmailActivity.INTTENT_TYPE, true));
        final String phone = "13800004444";
        ((EditText) bind.findViewById(R.id.mPhoneTxt)).setText(phone);
        click(bind.findViewById(R.id.mSendVerifyBtn));
        // The success toast appears only after the server has answered. Waiting for it makes sure
        // lastCode holds the code just sent.
        waitFor(toast(bind.getString(R.string.msm_result_sucess)));
        ((EditText) bind.findViewById(R.id.mRetrieveVerifyCodeTxt)).setText(server.lastCode(phone));
        click(bind.findViewById(R.id.mBindPhoneOrEmailBtn));
        // Checking has() alone would not be enough, because the record can hold "phone" as a JSON
        // null before the bind.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return user.getAsJsonObject("userProfile").has("phone")
                        && !user.getAsJsonObject("userProfile").get("phone").isJsonNull();
            }
        });
        assertEquals(phone, user.getAsJsonObject("userProfile").get("phone").getAsString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll moves the main looper's clock forward by one second. This lets delayed
                // steps run, such as updating the stored account and finishing the screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return phone.equals(stored().getAccount().getUserProfile().getPhone()) && bind.isFinishing();
            }
        });
        assertEquals(SetSchoolActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
    }

    @Test
    public void bindsAnEmailAsAnEmail() throws Exception {
        // Math.random() * 89999999 is below 89999999, so after the int cast the sum falls between
        // 10000000 and 99999998. That is eight digits, which gives an 11-digit number starting
        // with "137".
        final String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        // The user is created with a phone and no email, so the bind below must add the email
        // without touching the phone.
        final JsonObject user = server.createUser(phone, null, "abc123");
        storeLogin(user);
        final ThirdBindPhoneEmailActivity bind = start(ThirdBindPhoneEmailActivity.class, new Intent());
        // nanoTime makes the address new on each run, so it cannot already be bound.
        final String email = "b" + System.nanoTime() + "@example.com";
        ((EditText) bind.findViewById(R.id.mPhoneTxt)).setText(email);
        click(bind.findViewById(R.id.mSendVerifyBtn));
        waitFor(toast(bind.getString(R.string.msm_result_sucess)));
        ((EditText) bind.findViewById(R.id.mRetrieveVerifyCodeTxt)).setText(server.lastCode(email));
        click(bind.findViewById(R.id.mBindPhoneOrEmailBtn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return email.equals(stored().getAccount().getUserProfile().getEmail()) && bind.isFinishing();
            }
        });
        assertEquals(email, user.getAsJsonObject("userProfile").get("email").getAsString());
        // Binding an email leaves the stored account's phone as it was.
        assertEquals(phone, stored().getAccount().getUserProfile().getPhone());
    }

    @Test
    public void aLostConnectionIsReported() {
        loginEmailUser(true);
        ThirdBindPhoneEmailActivity bind = start(ThirdBindPhoneEmailActivity.class, new Intent());
        EventBus.getDefault().post(new DisconnectEvent());
        // The toast is read directly after post(), with no waiting, so the screen handles the
        // event during the post.
        assertEquals(bind.getString(R.string.connect_exception), ShadowToast.getTextOfLatestToast());
    }
}
