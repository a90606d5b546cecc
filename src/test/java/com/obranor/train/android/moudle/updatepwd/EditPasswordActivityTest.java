/*
 * Drives the password-change screen through its form as a freshly logged-in teacher. It checks
 * each outcome against three things: the toast shown, whether the screen is finishing, and the
 * password the server kept for the user. fill is one full submission: it types all three fields
 * and presses save. loginNewTeacher must run before the screen starts, because token reads the
 * user that login stored.
 */
package com.obranor.train.android.moudle.updatepwd;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.retrieve.ui.RetrievePwdActivity;
import com.obranor.train.android.moudle.updatepwd.ui.EditPasswordActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.train.android.moudle.login.Accounts.click;
import static com.obranor.train.android.moudle.login.Accounts.nextIntent;
import static com.obranor.train.android.moudle.login.Accounts.type;
import static com.obranor.train.android.moudle.login.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class EditPasswordActivityTest extends ServerTest {

    /**
     * Reads the token of the login kept in shared preferences. The cast assumes a user is stored,
     * as it is after loginNewTeacher.
     */
    private static String token() {
        return ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken();
    }

    /**
     * Types the fields in form order and then clicks save, so the toast a test reads next belongs
     * to this submission.
     */
    private static void fill(EditPasswordActivity screen, String current, String next, String confirm) throws Exception {
        type(screen, R.id.current_password_tv, current);
        type(screen, R.id.new_password_tv, next);
        type(screen, R.id.confirm_new_password_tv, confirm);
        click(screen, R.id.save_new_password_btn);
    }

    @Test
    public void theOldPasswordChangesToTheNewOne() throws Exception {
        // The returned object is the server's row for this user, so reading its "password" later
        // shows what the server holds. Both tests take "abc123" as the starting password.
        JsonObject user = loginNewTeacher();
        String oldToken = token();
        EditPasswordActivity screen = start(EditPasswordActivity.class, null);
        fill(screen, "abc123", "new12345", "new12345");
        waitForToast(screen.getString(R.string.set_password_sucess));
        assertTrue(screen.isFinishing());
        assertEquals("new12345", user.get("password").getAsString());
        // A successful change is expected to replace the stored login, so the token must differ
        // from the one read before the change.
        assertNotEquals(oldToken, token());
    }

    @Test
    public void theFormsRulesAndAWrongCurrentPasswordGetTheirTips() throws Exception {
        JsonObject user = loginNewTeacher();
        EditPasswordActivity screen = start(EditPasswordActivity.class, null);
        // Checks the local rules in turn: a confirmation that does not match, a new password equal
        // to the current one, and a five-character new password. Each toast is read right after
        // the click with no wait, so the screen must show it synchronously.
        fill(screen, "abc123", "new12345", "new12346");
        assertEquals(screen.getString(R.string.confirm_not_equal), ShadowToast.getTextOfLatestToast());
        fill(screen, "abc123", "abc123", "abc123");
        assertEquals(screen.getString(R.string.old_new_password_cant_same), ShadowToast.getTextOfLatestToast());
        fill(screen, "abc123", "new12", "new12");
        assertEquals(screen.getString(R.string.set_wrong_password), ShadowToast.getTextOfLatestToast());
        // Only this submission needs the server. A wrong current password keeps the screen open
        // and leaves the server's password at "abc123".
        fill(screen, "abc124", "new12345", "new12345");
        waitForToast(screen.getString(R.string.set_password_error));
        assertFalse(screen.isFinishing());
        assertEquals("abc123", user.get("password").getAsString());
    }

    @Test
    public void forgettingItRecoversItForTheStoredPhone() throws Exception {
        JsonObject user = loginNewTeacher();
        EditPasswordActivity screen = start(EditPasswordActivity.class, null);
        // The forgot link must pass the stored phone as the "account" extra. The retrieve screen
        // then locks its phone field, and an OK result handed back to this screen finishes it.
        click(screen, R.id.tv_forget);
        Intent next = nextIntent(screen);
        assertEquals(RetrievePwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.getAsJsonObject("userProfile").get("phone").getAsString(), next.getStringExtra("account"));
        RetrievePwdActivity retrieve = start(RetrievePwdActivity.class, next);
        assertFalse(retrieve.findViewById(R.id.phone_txt).isEnabled());
        Shadows.shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }
}
